/*
 * Builds ExerciseViewModel in two steps that must run in this order: constructor injection of the
 * three use cases, then field injection of networkHandler through
 * ExerciseViewModel_MembersInjector. networkHandler is a lateinit property that the constructor
 * cannot set. create() only wraps the providers. newInstance() performs the first step alone.
 */
package com.app.features.viewModel;

import com.app.core.platform.NetworkHandler;
import com.app.features.useCase.ExportQuestionnaireUseCase;
import com.app.features.useCase.GetQuestionnaireUseCase;
import com.app.features.useCase.UploadAnswersUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ExerciseViewModel from its three use cases and then sets its
 * networkHandler field.
 */
public final class ExerciseViewModel_Factory implements Factory<ExerciseViewModel> {
    /**
     * Providers are stored rather than their values, so each get() asks them again and may receive
     * new use-case instances.
     */
    private final Provider<GetQuestionnaireUseCase> getQuestionnaireUseCaseProvider;

    private final Provider<UploadAnswersUseCase> uploadAnswersUseCaseProvider;

    private final Provider<ExportQuestionnaireUseCase> exportQuestionnaireUseCaseProvider;

    /**
     * Used only for the field injection, not for the constructor.
     */
    private final Provider<NetworkHandler> networkHandlerProvider;

    public ExerciseViewModel_Factory(Provider<GetQuestionnaireUseCase> getQuestionnaireUseCaseProvider,
            Provider<UploadAnswersUseCase> uploadAnswersUseCaseProvider,
            Provider<ExportQuestionnaireUseCase> exportQuestionnaireUseCaseProvider,
            Provider<NetworkHandler> networkHandlerProvider) {
        this.getQuestionnaireUseCaseProvider = getQuestionnaireUseCaseProvider;
        this.uploadAnswersUseCaseProvider = uploadAnswersUseCaseProvider;
        this.exportQuestionnaireUseCaseProvider = exportQuestionnaireUseCaseProvider;
        this.networkHandlerProvider = networkHandlerProvider;
    }

    @Override
    public ExerciseViewModel get() {
        // The argument order must match ExerciseViewModel's constructor: the get, upload and
        // export use cases.
        ExerciseViewModel instance = newInstance(getQuestionnaireUseCaseProvider.get(), uploadAnswersUseCaseProvider.get(), exportQuestionnaireUseCaseProvider.get());
        // Runs after construction, so nothing in ExerciseViewModel's initialisation can read
        // networkHandler.
        ExerciseViewModel_MembersInjector.injectNetworkHandler(instance, networkHandlerProvider.get());
        return instance;
    }

    /**
     * A static entry point used in place of the constructor; it stores the providers and calls
     * none of them.
     */
    public static ExerciseViewModel_Factory create(
            Provider<GetQuestionnaireUseCase> getQuestionnaireUseCaseProvider,
            Provider<UploadAnswersUseCase> uploadAnswersUseCaseProvider,
            Provider<ExportQuestionnaireUseCase> exportQuestionnaireUseCaseProvider,
            Provider<NetworkHandler> networkHandlerProvider) {
        return new ExerciseViewModel_Factory(getQuestionnaireUseCaseProvider, uploadAnswersUseCaseProvider, exportQuestionnaireUseCaseProvider, networkHandlerProvider);
    }

    /**
     * Constructs the view model only; the caller must still inject networkHandler.
     */
    public static ExerciseViewModel newInstance(GetQuestionnaireUseCase getQuestionnaireUseCase,
            UploadAnswersUseCase uploadAnswersUseCase,
            ExportQuestionnaireUseCase exportQuestionnaireUseCase) {
        return new ExerciseViewModel(getQuestionnaireUseCase, uploadAnswersUseCase, exportQuestionnaireUseCase);
    }
}
