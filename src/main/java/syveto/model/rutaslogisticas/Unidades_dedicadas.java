/*
 * Holds one record of id_unidades_dedicadas, idunidad, idoficina, estatus, id_personal and
 * fecha_mod, with setters that store values unchecked and getters that return them. Only
 * getIdoficina turns a null into an empty string.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_dedicadas implements GenericModel {
    
private int id_unidades_dedicadas;
private int idunidad;
private String idoficina;
/**
 * Any int is accepted, since nothing here limits estatus to a set of codes, and an unset value
 * reads as 0.
 */
private int estatus;
private int id_personal;
private Date fecha_mod;

    public void setId_unidades_dedicadas(int id_unidades_dedicadas) {
this.id_unidades_dedicadas = id_unidades_dedicadas;
    }

    public void setIdunidad(int idunidad) {
this.idunidad = idunidad;
    }

    public void setIdoficina(String idoficina) {
this.idoficina = idoficina;
    }

    public void setEstatus(int estatus) {
this.estatus = estatus;
    }

    public void setId_personal(int id_personal) {
this.id_personal = id_personal;
    }

    public void setFecha_mod(Date fecha_mod) {
this.fecha_mod = fecha_mod;
    }


    public int getId_unidades_dedicadas() {
return id_unidades_dedicadas;
    }

    public int getIdunidad() {
return idunidad;
    }

    public String getIdoficina() {
if(this.idoficina == null){
return "";
}
return idoficina;
    }

    public int getEstatus() {
return estatus;
    }

    public int getId_personal() {
return id_personal;
    }

    public Date getFecha_mod() {
return fecha_mod;
    }


    public Unidades_dedicadas() { }

    /**
     * Leaves idoficina null, so getIdoficina returns an empty string until setIdoficina runs.
     */
    public Unidades_dedicadas(int id_unidades_dedicadas) {
        this();
        this.id_unidades_dedicadas = id_unidades_dedicadas;
    }
}
