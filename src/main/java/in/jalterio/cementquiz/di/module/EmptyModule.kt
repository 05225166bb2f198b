/*
 * Dagger module with no bindings, passed as the library module when the app component is built.
 */
package `in`.jalterio.cementquiz.di.module

import dagger.Module

@Module
class EmptyModule
