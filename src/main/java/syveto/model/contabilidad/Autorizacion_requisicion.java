/*
 * Holds four int values as a plain mutable record, with one setter and one getter per field and no
 * logic between them. Every field starts at 0 until it is set, so a getter cannot tell an unset
 * value from an explicit 0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Autorizacion_requisicion implements GenericModel {

    private int idrequisicion;
    private int idautorizacion;
    private int orden;
    private int idpermisoautoriza;

    public Autorizacion_requisicion() {
    }

    /**
     * Sets only the first two ids; orden and idpermisoautoriza stay 0 until their setters are
     * called.
     */
    public Autorizacion_requisicion(int idrequisicion, int idautorizacion) {
        this();
        this.idrequisicion = idrequisicion;
        this.idautorizacion = idautorizacion;
    }

    public void setIdrequisicion(int idrequisicion) {
        this.idrequisicion = idrequisicion;
    }

    public void setIdautorizacion(int idautorizacion) {
        this.idautorizacion = idautorizacion;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public void setIdpermisoautoriza(int idpermisoautoriza) {
        this.idpermisoautoriza = idpermisoautoriza;
    }

    public int getIdrequisicion() {
        return idrequisicion;
    }

    public int getIdautorizacion() {
        return idautorizacion;
    }

    public int getOrden() {
        return orden;
    }

    public int getIdpermisoautoriza() {
        return idpermisoautoriza;
    }
}
