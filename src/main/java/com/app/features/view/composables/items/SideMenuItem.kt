/*
 * Draws one drawer entry as a full-width padded column with a divider line under it. Taps go
 * through clickableSingle rather than a plain clickable.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import com.app.core.extension.clickableSingle
import com.app.features.model.DrawerItem
import com.app.ui.theme.menuDividerColor
import com.app.ui.theme.primaryBright
import unnamed.LocalDim

/**
 * One entry of the side drawer menu, showing its title.
 */
@Composable
fun SideMenuItem(item: DrawerItem, onClick: () -> Unit) {
    // The divider is drawn along the bottom edge. padding follows clickableSingle, so the padded
    // margin is part of the tappable area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawLine(
                    color = menuDividerColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height)
                )
            }
            .clickableSingle(onClick)
            .padding(horizontal = LocalDim.current.dimens_16, vertical = LocalDim.current.dimens_12)
    ) {
        // Only the item's title is shown, in the primary colour.
        Text(text = item.title, color = primaryBright, fontSize = LocalDim.current.font_size_15)
    }
}
