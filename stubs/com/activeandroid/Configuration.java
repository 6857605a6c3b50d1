// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves. Only what the app calls.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The database ActiveAndroid opens and the Model classes whose tables it holds. */
public class Configuration {
	final Context context;
	final String databaseName;
	final List<Class<? extends Model>> modelClasses;

	private Configuration(Builder builder) {
		context = builder.context;
		databaseName = builder.databaseName;
		modelClasses = new ArrayList<Class<? extends Model>>(builder.modelClasses);
	}

	public static class Builder {
		private final Context context;
		private final String databaseName = "Application.db";
		private final List<Class<? extends Model>> modelClasses = new ArrayList<Class<? extends Model>>();

		public Builder(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		@SafeVarargs
		public final Builder addModelClasses(Class<? extends Model>... classes) {
			for (Class<? extends Model> c : classes)
				modelClasses.add(c);
			return this;
		}

		public Configuration create() {
			return new Configuration(this);
		}
	}
}
