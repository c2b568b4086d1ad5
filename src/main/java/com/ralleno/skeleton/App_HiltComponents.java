/*
 * Declares the dependency-injection component tree for the app and how each level creates the
 * next. SingletonC is the root; ActivityRetainedC and ServiceC hang under it, ActivityC and
 * ViewModelC under ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC
 * under FragmentC. A parent reaches a child only through a builder module it installs: that module
 * declares the child subcomponent and binds the child's Builder to the matching Hilt builder type,
 * which the component managers then request. Each level carries its own scope, so a scoped binding
 * lives as long as one instance of that component.
 */
package com.ralleno.skeleton;

import com.ralleno.coredata.data.di.DataStoreModule;
import com.ralleno.coredata.data.di.NetworkModule;
import com.ralleno.login.di.HiltWrapper_RepositoryModule;
import com.ralleno.login.presentation.login.LoginMailVM_HiltModules;
import com.ralleno.login.presentation.recover.RecoverPassVM_HiltModules;
import com.ralleno.login.presentation.registry.RegistryVM_HiltModules;
import com.ralleno.raf.di.RepositoryRafModule;
import com.ralleno.raf.ui.RafMainVM_HiltModules;
import com.ralleno.shared.di.SharedModule;
import com.ralleno.skeleton.di.NutritionRepositoryModule;
import com.ralleno.skeleton.presentation.activity.MainActivityVM_HiltModules;
import com.ralleno.skeleton.presentation.activity.MainActivity_GeneratedInjector;
import com.ralleno.skeleton.presentation.dashboard.consent.ConsentDialogFragment_GeneratedInjector;
import com.ralleno.skeleton.presentation.dashboard.consent.ConsentViewModel_HiltModules;
import com.ralleno.skeleton.presentation.dashboard.dashboard.DashboardVM_HiltModules;
import com.ralleno.skeleton.presentation.dashboard.home.HomeVM_HiltModules;
import com.ralleno.skeleton.presentation.dashboard.submodulecreen.SubmoduleVM_HiltModules;
import com.ralleno.skeleton.presentation.nps.NpsDialog_GeneratedInjector;
import com.ralleno.skeleton.presentation.nps.NpsViewModel_HiltModules;
import com.ralleno.skeleton.presentation.splash.SplashVM_HiltModules;
import com.ralleno.vimeo.di.RepositoryModule;
import com.ralleno.vimeo.presentation.VimeoVM_HiltModules;
import com.ralleno.vimeo.presentation.channel.ChannelViewModel_HiltModules;
import com.ralleno.workouts_module.training.ui.TrainingHostVM_HiltModules;
import com.ralleno.workouts_module.training.ui.plan.PlanTrainingVM_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * WARNING!! This class is generated. Do not modify.
 */
public final class App_HiltComponents {
  /**
   * Private so the class serves only as a namespace for the nested components and modules.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf of the tree, created from FragmentC via ViewWithFragmentCBuilderModule; it installs no
   * modules, so it resolves everything through FragmentC and its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending the Hilt builder interface lets ViewWithFragmentCBuilderModule bind this builder
     * where a ViewWithFragmentComponentBuilder is asked for.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Serves fragments: it injects ConsentDialogFragment and NpsDialog through their injector
   * interfaces, exposes the default ViewModel factory entry point and, via
   * ViewWithFragmentCBuilderModule, offers the builder for views attached to a fragment. It is
   * built from ActivityC, so fragment bindings can use activity-scoped objects.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements ConsentDialogFragment_GeneratedInjector, NpsDialog_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for plain views; like ViewWithFragmentC it carries the view scope, but it
   * sees activity bindings rather than fragment ones.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ChannelViewModel_HiltModules.BindsModule.class,
          ConsentViewModel_HiltModules.BindsModule.class,
          DashboardVM_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeVM_HiltModules.BindsModule.class,
          LoginMailVM_HiltModules.BindsModule.class,
          MainActivityVM_HiltModules.BindsModule.class,
          NpsViewModel_HiltModules.BindsModule.class,
          PlanTrainingVM_HiltModules.BindsModule.class,
          RafMainVM_HiltModules.BindsModule.class,
          RecoverPassVM_HiltModules.BindsModule.class,
          RegistryVM_HiltModules.BindsModule.class,
          SplashVM_HiltModules.BindsModule.class,
          SubmoduleVM_HiltModules.BindsModule.class,
          TrainingHostVM_HiltModules.BindsModule.class,
          VimeoVM_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Built per activity from ActivityRetainedC; it injects MainActivity and, through
   * FragmentCBuilderModule and ViewCBuilderModule, is the parent that fragment and view components
   * are created from. The entry points it implements let the component managers pull those
   * builders and the default ViewModel factory out of an activity's component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes of its activity and is parent to both ActivityC and ViewModelC,
   * so activities and view models share its retained-scope objects. It also carries the
   * SavedStateHandle module and the ViewModel key modules, which list the ViewModels Hilt may
   * create.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ChannelViewModel_HiltModules.KeyModule.class,
          ConsentViewModel_HiltModules.KeyModule.class,
          DashboardVM_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeVM_HiltModules.KeyModule.class,
          LoginMailVM_HiltModules.KeyModule.class,
          MainActivityVM_HiltModules.KeyModule.class,
          NpsViewModel_HiltModules.KeyModule.class,
          PlanTrainingVM_HiltModules.KeyModule.class,
          RafMainVM_HiltModules.KeyModule.class,
          RecoverPassVM_HiltModules.KeyModule.class,
          RegistryVM_HiltModules.KeyModule.class,
          SplashVM_HiltModules.KeyModule.class,
          SubmoduleVM_HiltModules.KeyModule.class,
          TrainingHostVM_HiltModules.KeyModule.class,
          VimeoVM_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of the root for services; it implements no service injector interface, only the Hilt
   * service component contract.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, one per application. Its modules hold the app-wide bindings: the application
   * Context, data store, network, the feature repository modules and SharedModule. Two modules
   * named HiltWrapper_RepositoryModule and two named RepositoryModule come from different
   * packages, so one of each pair is written with its full package to keep the names apart. It
   * injects App through App_GeneratedInjector and exposes the builders for the retained-activity
   * and service components.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DataStoreModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_RepositoryModule.class,
          com.ralleno.skeleton.di.HiltWrapper_RepositoryModule.class,
          NetworkModule.class,
          NutritionRepositoryModule.class,
          RepositoryModule.class,
          com.ralleno.workouts_module.training.di.RepositoryModule.class,
          RepositoryRafModule.class,
          SharedModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Bound rather than provided: the builder Dagger makes for ViewWithFragmentC is handed out as
     * is wherever a ViewWithFragmentComponentBuilder is needed.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is created from a retained
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes the retained-activity component reachable from the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed in SingletonC, so services get their component straight from the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
