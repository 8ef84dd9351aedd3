package com.project.gugu.music.app

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * A utility to handle all changes to the consent status.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)


    /**
     * Helper variable to determine if the app can request ads.
     */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Helper variable to determine if the privacy options form is required.
     */
    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Requests an update of the consent information and shows the consent form if required.
     * The listener receives the error of either step, or null.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        val params = ConsentRequestParameters
            .Builder()
            .build()

        // The form step runs only after the update succeeds. A failed update reports its own
        // error, so the listener is called once either way.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // The callback gets null when loading or showing raised no error.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity)
                { loadAndShowError ->
                    onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
                }
            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
            })
    }

    /**
     * Clears the stored consent state, so a later gatherConsent starts from scratch.
     */
    fun reset() {
        consentInformation.reset()
    }

    val isConsentFormAvailable: Boolean get() = consentInformation.isConsentFormAvailable
    val consentStatus: Int get() = consentInformation.consentStatus

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,
            onConsentFormDismissedListener
        )
    }

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null
        /**
         * The volatile field lets callers skip the lock once an instance exists. The second check
         * inside stops two threads from each building one. Only the first caller's context is
         * used.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
