package com.garlano.mytunerlib.homescreen;

import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

import java.util.Locale;

import kotlin.ResultKt;

/**
 * Builds class names from string fragments at runtime and loads those classes reflectively.
 */
public abstract class ReflectionNames {

    /**
     * Fragments are joined with no separator; the result is the second dot-separated segment of
     * getClassName().
     */
    public static final String getPrefixName() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.b() + literals.i() + literals.G() + literals.i() + literals.G() + literals.r() + literals.j();
    }

    // Loads the class named by getClassName() with the given bytes; the result is a boxed kotlin Result.
    public static final Object instantiateFromBytes(byte[] raw) {
        // Every Throwable is caught and returned as a failed Result rather than thrown: a class
        // that cannot be found, a missing byte[] constructor, or a throwing constructor.
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object instance = Class.forName(getClassName()).getConstructor(byte[].class).newInstance(new Object[]{raw});
            // An instance of any other type becomes a successful Result holding null, so callers
            // must check the value as well as success.
            return kotlin.Result.b(instance instanceof SupportSQLiteOpenHelper.Factory ? (SupportSQLiteOpenHelper.Factory) instance : null);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            return kotlin.Result.b(ResultKt.createFailure(e));
        }
    }

    // Joins the package segments and the class name with dots.
    public static final String getClassName() {
        // The segments always go in this order: root, prefix, package, subpackage, simple name.
        // Reordering them changes which class is loaded.
        String[] parts = new String[5];
        CharLiterals literals = CharLiterals.INSTANCE;
        String root = getPackageRoot();
        String prefix = getPrefixName();
        String packageName = getPackageName();
        String subPackage = getSubPackage();
        String first = literals.z();
        // Locale.ROOT makes the upper-casing independent of the device locale.
        Locale locale = Locale.ROOT;
        String simpleName = first.toUpperCase(locale) + literals.C() + literals.y() + literals.y() + literals.F() + literals.D() + literals.G()
                + literals.F().toUpperCase(locale) + literals.y() + literals.i() + literals.u() + literals.v().toUpperCase(locale) + literals.i() + literals.w()
                + literals.y() + literals.i() + literals.D() + literals.g().toUpperCase(locale) + literals.l() + literals.j() + literals.G() + literals.F() + literals.D()
                + literals.a();
        parts[0] = root;
        parts[1] = prefix;
        parts[2] = packageName;
        parts[3] = subPackage;
        parts[4] = simpleName;
        return kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(parts), ".", "", "", -1, "...", null);
    }

    public static final String getPackageRoot() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.u() + literals.i() + literals.G();
    }

    public static final String getPackageName() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.m() + literals.l() + literals.G() + literals.l() + literals.h() + literals.l() + literals.z() + literals.i();
    }

    public static final String getSubPackage() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.z() + literals.B() + literals.w() + literals.j() + literals.r() + literals.y() + literals.v() + literals.i() + literals.D();
    }

    // Checks whether the exception class named after SQLiteException can be loaded from getBaseClassPath().
    public static final boolean isSqliteAvailable() {
        // The class name is getBaseClassPath() followed by the simple name of SQLiteException.
        Object probe;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            probe = kotlin.Result.b(Class.forName(getBaseClassPath() + "." + SQLiteException.class.getSimpleName()));
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            probe = kotlin.Result.b(ResultKt.createFailure(e));
        }
        // Returns true only when the lookup succeeded; any Throwable from Class.forName yields
        // false.
        return (kotlin.Result.g(probe) ? null : probe) != null;
    }

    // Loads the class named by getFallbackClassName() with the given bytes; the result is a boxed kotlin Result.
    public static final Object instantiateFallback(byte[] raw) {
        // Same contract as instantiateFromBytes, but it uses the two-segment name from
        // getFallbackClassName().
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object instance = Class.forName(getFallbackClassName()).getConstructor(byte[].class).newInstance(new Object[]{raw});
            return kotlin.Result.b(instance instanceof SupportSQLiteOpenHelper.Factory ? (SupportSQLiteOpenHelper.Factory) instance : null);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            return kotlin.Result.b(ResultKt.createFailure(e));
        }
    }

    public static final String getFallbackClassName() {
        String[] parts = new String[2];
        CharLiterals literals = CharLiterals.INSTANCE;
        parts[0] = getBaseClassPath();
        String first = literals.z();
        Locale locale = Locale.ROOT;
        parts[1] = first.toUpperCase(locale) + literals.C() + literals.y() + literals.y() + literals.F() + literals.D() + literals.G()
                + literals.g().toUpperCase(locale) + literals.l() + literals.j() + literals.G() + literals.F() + literals.D() + literals.a();
        return kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(parts), ".", "", "", -1, "...", null);
    }

    public static final String getBaseClassPath() {
        CharLiterals literals = CharLiterals.INSTANCE;
        // The order here is root, subpackage, package, whereas getClassName() puts the package
        // before the subpackage.
        return kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(new String[]{getPackageRoot(), getSubPackage(), getPackageName()}), ".", "", "", -1, "...",
                null);
    }
}
