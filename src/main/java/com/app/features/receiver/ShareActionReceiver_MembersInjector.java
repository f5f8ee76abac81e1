/*
 * Fills ShareActionReceiver's three use-case fields from their providers. injectMembers takes one
 * instance from each provider, in the order the fields are listed, and passes each to a static
 * setter. Each setter writes the field directly, so those fields cannot be private in
 * ShareActionReceiver.
 */
package com.app.features.receiver;

import com.app.features.useCase.UpdateFreezeStreakNumUseCase;
import com.app.features.useCase.SaveDayStreakWithShareUseCase;
import com.app.features.useCase.SendBookToMailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ShareActionReceiver. The component calls only the static inject methods.
 */
public final class ShareActionReceiver_MembersInjector implements MembersInjector<ShareActionReceiver> {
  /**
   * Providers are held instead of instances, so an instance is obtained only when injectMembers
   * runs.
   */
  private final Provider<UpdateFreezeStreakNumUseCase> addFreezeStreakNumUseCaseProvider;

  private final Provider<SaveDayStreakWithShareUseCase> saveDayStreakWithShareUseCaseProvider;

  private final Provider<SendBookToMailUseCase> sendBookToMailUseCaseProvider;

  public ShareActionReceiver_MembersInjector(Provider<UpdateFreezeStreakNumUseCase> addFreezeStreakNumUseCaseProvider, Provider<SaveDayStreakWithShareUseCase> saveDayStreakWithShareUseCaseProvider, Provider<SendBookToMailUseCase> sendBookToMailUseCaseProvider) {
    this.addFreezeStreakNumUseCaseProvider = addFreezeStreakNumUseCaseProvider;
    this.saveDayStreakWithShareUseCaseProvider = saveDayStreakWithShareUseCaseProvider;
    this.sendBookToMailUseCaseProvider = sendBookToMailUseCaseProvider;
  }

  /**
   * Same as the constructor. The three provider types all differ, so they cannot be passed in the
   * wrong order.
   */
  public static MembersInjector<ShareActionReceiver> create(Provider<UpdateFreezeStreakNumUseCase> addFreezeStreakNumUseCaseProvider, Provider<SaveDayStreakWithShareUseCase> saveDayStreakWithShareUseCaseProvider, Provider<SendBookToMailUseCase> sendBookToMailUseCaseProvider) {
    return new ShareActionReceiver_MembersInjector(addFreezeStreakNumUseCaseProvider, saveDayStreakWithShareUseCaseProvider, sendBookToMailUseCaseProvider);
  }

  @Override
  public void injectMembers(ShareActionReceiver instance) {
    // Each get() happens here, once per injectMembers call.
    injectAddFreezeStreakNumUseCase(instance, addFreezeStreakNumUseCaseProvider.get());
    injectSaveDayStreakWithShareUseCase(instance, saveDayStreakWithShareUseCaseProvider.get());
    injectSendBookToMailUseCase(instance, sendBookToMailUseCaseProvider.get());
  }

  /**
   * A plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectAddFreezeStreakNumUseCase(ShareActionReceiver instance, UpdateFreezeStreakNumUseCase addFreezeStreakNumUseCase) {
    instance.addFreezeStreakNumUseCase = addFreezeStreakNumUseCase;
  }

  public static void injectSaveDayStreakWithShareUseCase(ShareActionReceiver instance, SaveDayStreakWithShareUseCase saveDayStreakWithShareUseCase) {
    instance.saveDayStreakWithShareUseCase = saveDayStreakWithShareUseCase;
  }

  public static void injectSendBookToMailUseCase(ShareActionReceiver instance, SendBookToMailUseCase sendBookToMailUseCase) {
    instance.sendBookToMailUseCase = sendBookToMailUseCase;
  }
}
