/*
 * Creates an ApiRequest by reflection from a fully qualified class name, through
 * Class.newInstance, which needs an accessible no-argument constructor.
 */
package com.cyrivio.myhome.manager.api.model;

import com.cyrivio.myhome.manager.api.base.ApiRequest;
import com.cyrivio.myhome.util.log.ErrorReporter;

public class DataModel {

    public static ApiRequest request(String classPath) {

        try {
            Class cls = Class.forName(classPath);
            return (ApiRequest) cls.newInstance();
        } catch (ClassNotFoundException e) {
            ErrorReporter.reportException("catch", e);
        } catch (java.lang.InstantiationException e) {
            ErrorReporter.reportException("catch", e);
        } catch (IllegalAccessException e) {
            ErrorReporter.reportException("catch", e);
        }
        // Returns null when the class is missing or cannot be instantiated, after reporting the
        // exception, so callers must check for null.
        return null;
    }
}
