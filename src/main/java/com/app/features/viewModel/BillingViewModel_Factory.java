/*
 * Builds BillingViewModel from a receipt use case and a subscription use case. The constructor
 * keeps one Provider for each. get() resolves both on every call and hands the values to
 * newInstance. create() is the static way to build the factory from the providers.
 */
package com.app.features.viewModel;

import com.app.features.useCase.AddReceiptUseCase;
import com.app.features.useCase.AddSubscriptionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  private final Provider<AddReceiptUseCase> addReceiptUseCaseProvider;

  private final Provider<AddSubscriptionUseCase> addSubscriptionUseCaseProvider;

  public BillingViewModel_Factory(Provider<AddReceiptUseCase> addReceiptUseCaseProvider,
      Provider<AddSubscriptionUseCase> addSubscriptionUseCaseProvider) {
    this.addReceiptUseCaseProvider = addReceiptUseCaseProvider;
    this.addSubscriptionUseCaseProvider = addSubscriptionUseCaseProvider;
  }

  /**
   * Each call yields a new ViewModel; the providers are resolved in field order, receipt first and
   * subscription second.
   */
  @Override
  public BillingViewModel get() {
    return newInstance(addReceiptUseCaseProvider.get(), addSubscriptionUseCaseProvider.get());
  }

  public static BillingViewModel_Factory create(
      Provider<AddReceiptUseCase> addReceiptUseCaseProvider,
      Provider<AddSubscriptionUseCase> addSubscriptionUseCaseProvider) {
    return new BillingViewModel_Factory(addReceiptUseCaseProvider, addSubscriptionUseCaseProvider);
  }

  public static BillingViewModel newInstance(AddReceiptUseCase addReceiptUseCase,
      AddSubscriptionUseCase addSubscriptionUseCase) {
    return new BillingViewModel(addReceiptUseCase, addSubscriptionUseCase);
  }
}
