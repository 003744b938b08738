package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Mutable holder for one row keyed by idcuenta. Every field keeps its Java default, 0 or null,
 * until a setter or the key constructor assigns it.
 */
public class Cuentasmovimientosoficinas implements GenericModel {

    private int idcuenta;
    private String descripcion;
    private int tipocuenta;

    /**
     * Constructs a Cuentasmovimientosoficinas instance.
     */
    public Cuentasmovimientosoficinas() {
    }

    /**
     * Constructs a Cuentasmovimientosoficinas instance with initial IDCUENTA.
     * @param idcuenta the initial cuentasmovimientosoficinas's idcuenta, a int that is part of the primary key.
     */
    public Cuentasmovimientosoficinas(int idcuenta) {
        // this() runs the empty constructor first, so only idcuenta is set and tipocuenta stays 0.
        this();
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the cuentasmovimientosoficinas's IDCUENTA field.
     * @param idcuenta the new idcuenta value, a int that is part of the primary key.
     */
    public void setIdcuenta(int idcuenta) {
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the cuentasmovimientosoficinas's DESCRIPCION field.
     * @param descripcion the new descripcion value.
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Sets the cuentasmovimientosoficinas's TIPOCUENTA field.
     * @param tipocuenta the new tipocuenta value.
     */
    public void setTipocuenta(int tipocuenta) {
        this.tipocuenta = tipocuenta;
    }
    
    /**
     * Returns the cuentasmovimientosoficinas's IDCUENTA field.
     * @return an int with the cuentasmovimientosoficinas's idcuenta.
     */
    public int getIdcuenta() {
        return this.idcuenta;
    }

    /**
     * Returns the cuentasmovimientosoficinas's DESCRIPCION field.
     * @return a String with the cuentasmovimientosoficinas's descripcion.
     */
    public String getDescripcion() {
        // A null descripcion reads back as "", whether it was never set or was set to null, so
        // callers cannot tell an absent value from an empty one.
        if (descripcion == null){
            return "";
        }
        return this.descripcion;
    }

    /**
     * Returns the cuentasmovimientosoficinas's TIPOCUENTA field.
     * @return an int with the cuentasmovimientosoficinas's tipocuenta.
     */
    public int getTipocuenta() {
        return this.tipocuenta;
    }
}
