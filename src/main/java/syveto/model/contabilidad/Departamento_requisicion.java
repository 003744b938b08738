/*
 * Holds a pair of a requisition id and a department id, and implements Serializable as well as
 * GenericModel.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.io.Serializable;

public class Departamento_requisicion implements GenericModel, Serializable {

    private int idrequisicion;
    private String iddepto;

    public Departamento_requisicion() {
    }

    /**
     * Sets both ids at once; other fields keep their defaults.
     */
    public Departamento_requisicion(int idrequisicion, String iddepto) {
        this();
        this.idrequisicion = idrequisicion;
        this.iddepto = iddepto;
    }

    public void setIdrequisicion(int idrequisicion) {
        this.idrequisicion = idrequisicion;
    }

    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    public int getIdrequisicion() {
        return this.idrequisicion;
    }

    /**
     * A department id that was never set comes back as an empty string instead of null.
     */
    public String getIddepto() {
        if (iddepto == null) {
            return "";
        }
        return this.iddepto;
    }
}
