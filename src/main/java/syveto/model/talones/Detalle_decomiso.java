/*
 * Stores ten String fields, cla_talon plus nine other texts, and nothing else: no numbers, no
 * dates and no logic beyond null handling. Every getter returns an empty string in place of null,
 * so all reads of this type are null-free. A fresh instance from either constructor therefore
 * answers every getter with text, which is empty wherever nothing was set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Detalle_decomiso implements GenericModel {
    
    private String cla_talon;
    private String instancia;
    private String nombre;
    private String identificacion;
    private String puesto;
    private String tipo_veh;
    private String color;
    private String placas;
    private String unidad;
    private String observacion;

    public Detalle_decomiso() {
    }

    /**
     * Sets only cla_talon. For example, new Detalle_decomiso("A1") returns "A1" from
     * getCla_talon() and an empty string from getNombre(), getPlacas() and every other getter.
     */
    public Detalle_decomiso(String cla_talon) {
        this();
        this.cla_talon = cla_talon;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setInstancia(String instancia) {
        this.instancia = instancia;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdentificacion(String identificacion) {
        this.identificacion = identificacion;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public void setTipo_veh(String tipo_veh) {
        this.tipo_veh = tipo_veh;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPlacas(String placas) {
        this.placas = placas;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    /**
     * Stores the value as given, including an empty string or null. Setting null later clears the
     * text, which then reads back as an empty string.
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        } else {
            return cla_talon;
        }
    }

    public String getInstancia() {
        if (instancia == null) {
            return "";
        } else {
            return instancia;
        }
    }

    public String getNombre() {
        if (nombre == null) {
            return "";
        } else {
            return nombre;
        }
    }

    public String getIdentificacion() {
        if (identificacion == null) {
            return "";
        } else {
            return identificacion;
        }
    }

    public String getPuesto() {
        if (puesto == null) {
            return "";
        } else {
            return puesto;
        }
    }

    public String getTipo_veh() {
        if (tipo_veh == null) {
            return "";
        } else {
            return tipo_veh;
        }
    }

    public String getColor() {
        if (color == null) {
            return "";
        } else {
            return color;
        }
    }

    /**
     * A placas value that was never set and one set to an empty string both come back as an empty
     * string, so a caller cannot use this getter to tell them apart.
     */
    public String getPlacas() {
        if (placas == null) {
            return "";
        } else {
            return placas;
        }
    }

    public String getUnidad() {
        if (unidad == null) {
            return "";
        } else {
            return unidad;
        }
    }

    public String getObservacion() {
        if (observacion == null) {
            return "";
        } else {
            return observacion;
        }
    }

}
