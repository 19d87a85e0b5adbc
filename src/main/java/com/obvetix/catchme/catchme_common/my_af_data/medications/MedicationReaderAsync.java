package com.obvetix.catchme.catchme_common.my_af_data.medications;

import android.content.Context;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Reads the medication catalogue off the main thread; the medication screens pick from it. */
public class MedicationReaderAsync {
    /** The catalogue's entries, each with its "name"; null until read. */
    public static JSONArray medications;
    private final Context context;

    public MedicationReaderAsync(Context context) {
        this.context = context.getApplicationContext();
    }

    public Disposable loadMedications() {
        return Single.fromCallable(() -> new JSONObject(TopHeaderBehavior.readAsset(context,
                ConstantsPaths.getAFTMMedications(context))).getJSONArray("medications"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> medications = list, Throwable::printStackTrace);
    }
}
