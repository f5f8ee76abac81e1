package com.app.core.di

import android.content.Context
import com.app.HarmonyApplication
import com.app.R
import com.app.features.db.AppDatabase
import com.app.features.repository.AuthRepository
import com.app.features.repository.SessionsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * Application-wide bindings. The component creates one instance with the no-argument constructor.
 * Base URLs come from string resources (the app's server on this machine), read through the
 * application once it has started.
 */
@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    /**
     * The same instance AppDatabase.getDatabase hands out, so repositories that open the database
     * directly see the same data and invalidations.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        AppDatabase.getDatabase(context)

    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit = retrofit(R.string.base_url)

    @Provides
    @Singleton
    fun provideGoogleRetrofit(): Retrofit = retrofit(R.string.google_base_url)

    @Provides
    @Singleton
    fun provideGoogleClientsRetrofit(): Retrofit = retrofit(R.string.google_clients_base_url)

    @Provides
    @Singleton
    fun provideNetworkAuthRepository(dataSource: AuthRepository.Network): AuthRepository.INetwork = dataSource

    @Provides
    @Singleton
    fun provideMediaDatabaseRepository(dataSource: SessionsRepository.Database): SessionsRepository.IDatabase = dataSource

    private fun retrofit(baseUrlRes: Int): Retrofit =
        Retrofit.Builder()
            .baseUrl(HarmonyApplication.instance.getString(baseUrlRes))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
