/*
 * Carries a city id together with a state id and the city and state names as a small mutable bean;
 * the int id defaults to 0, and each of the three String getters returns "" when its field is
 * null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Ciudades_eslabon implements GenericModel {

    private int idciudad;
    private String idestado;
    private String nombreciudad;
    private String nombreestado;

    public Ciudades_eslabon() {
    }

    /**
     * Sets only idciudad and leaves the names null until their setters run, so getNombreciudad()
     * yields "" in the meantime.
     */
    public Ciudades_eslabon(int idciudad) {
        this();
        this.idciudad = idciudad;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setIdestado(String idestado) {
        this.idestado = idestado;
    }

    public void setNombreciudad(String nombreciudad) {
        this.nombreciudad = nombreciudad;
    }

    public void setNombreestado(String nombreestado) {
        this.nombreestado = nombreestado;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public String getIdestado() {
        if (this.idestado == null) {
            return "";
        }
        return idestado;
    }

    public String getNombreciudad() {
        if (this.nombreciudad == null) {
            return "";
        }
        return nombreciudad;
    }

    public String getNombreestado() {
        if (this.nombreestado == null) {
            return "";
        }
        return nombreestado;
    }
}
