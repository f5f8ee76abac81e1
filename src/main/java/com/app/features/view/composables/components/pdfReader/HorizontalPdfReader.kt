/*
 * Loads the PDF once per state in a LaunchedEffect on the IO dispatcher, and keeps the opened
 * PdfRenderer in composition state. Loading writes the file and page count into the state, then
 * replays the page asked for earlier. Each pager page renders its own bitmap in produceState. A
 * shared Mutex lets only one page render at a time, since PdfRenderer allows just one open page.
 * The renderer is closed when the reader leaves composition.
 */
package com.app.features.view.composables.components.pdfReader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shows the state's PDF one page per pager page. The document is copied to the cache directory
 * (state.file) and its pages are rendered with the platform PdfRenderer as they are shown.
 */
@Composable
fun HorizontalPdfReader(state: HorizontalPdfReaderState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Null until loading ends; setting it restarts each page's produceState, which is keyed on it.
    var renderer by remember { mutableStateOf<PdfRenderer?>(null) }
    val lock = remember { Mutex() }

    LaunchedEffect(state) {
        val file = withContext(Dispatchers.IO) { load(context, state.resourceType) }
        val pdfRenderer = withContext(Dispatchers.IO) {
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        }
        // The order matters: the renderer first, then the count that gives the pager its pages,
        // then scrollTo, which needs the count to clamp. With 5 pages, a requested page 7 lands on
        // index 4.
        renderer = pdfRenderer
        state.file = file
        state.pdfPageCount = pdfRenderer.pageCount
        state.scrollTo(state.requestedPage)
    }
    // onDispose reads renderer at disposal time, so it closes whatever renderer was last set, or
    // nothing if loading never finished.
    DisposableEffect(state) {
        onDispose { renderer?.close() }
    }

    Box(modifier = modifier) {
        HorizontalPager(state = state.pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val bitmap by produceState<ImageBitmap?>(null, renderer, page) {
                // Leaves the bitmap null until a renderer exists; the page shows nothing until
                // rendering finishes.
                val pdfRenderer = renderer ?: return@produceState
                value = withContext(Dispatchers.IO) {
                    lock.withLock { renderPage(pdfRenderer, page) }
                }
            }
            var scale by remember { mutableFloatStateOf(1f) }
            // Pinch zoom multiplies the page's own scale and clamps it to 1..3, e.g. 2.5 × 1.4 =
            // 3.5 becomes 3; pan and rotation are ignored.
            val transformState = rememberTransformableState { zoomChange, _, _ ->
                scale = (scale * zoomChange).coerceIn(1f, 3f)
            }
            bitmap?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .graphicsLayer { scaleX = scale; scaleY = scale }
                        .then(
                            if (state.isZoomEnable) Modifier.transformable(transformState)
                            else Modifier
                        )
                )
            }
        }
        // The guard avoids dividing by zero before loading. The fraction is (index + 1) / count,
        // so index 2 of 10 fills 30% of the width.
        if (state.useBuiltInScrollBar && state.pdfPageCount > 0) {
            // A bar along the bottom whose filled part follows the current page.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth((state.pagerState.currentPage + 1f) / state.pdfPageCount)
                    .height(3.dp)
                    .background(Color.Gray)
            )
        }
    }
}

/**
 * Copies the raw resource into the cache directory under a name built from its id, overwriting any
 * earlier copy; use closes both streams.
 */
private fun load(context: Context, resourceType: ResourceType): File = when (resourceType) {
    is ResourceType.Asset -> {
        val file = File(context.cacheDir, "pdf_${resourceType.id}.pdf")
        context.resources.openRawResource(resourceType.id).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file
    }
}

/**
 * Renders at twice the page size in points, e.g. 612 × 792 gives a 1224 × 1584 bitmap. eraseColor
 * fills it white first because render draws onto whatever the bitmap holds. use closes the page
 * before returning so the next openPage can run.
 */
private fun renderPage(renderer: PdfRenderer, index: Int): ImageBitmap {
    renderer.openPage(index).use { page ->
        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(AndroidColor.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        return bitmap.asImageBitmap()
    }
}
