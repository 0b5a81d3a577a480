// Stand-in for the Lorrovia feedback SDK's form module model (not served): one module of a
// campaign's form, holding a value of type T. The stand-in SDK loads no form, so none is made.
package modules

interface ModuleModel<T>
