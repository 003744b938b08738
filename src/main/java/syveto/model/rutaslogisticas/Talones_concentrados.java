/*
 * Carries one record's values through setters that store them unchecked and getters that return
 * them, and implements GenericModel. Int fields start at 0 and fecha_mod at null, and the id
 * constructor sets only id.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_concentrados implements GenericModel {
    
private int id;
private String cla_talon;
private String folio;
private int id_personal;
private String id_oficina;
private Date fecha_mod;

    public void setId(int id) {
this.id = id;
    }

    public void setCla_talon(String cla_talon) {
this.cla_talon = cla_talon;
    }

    public void setFolio(String folio) {
this.folio = folio;
    }

    public void setId_personal(int id_personal) {
this.id_personal = id_personal;
    }

    public void setId_oficina(String id_oficina) {
this.id_oficina = id_oficina;
    }

    public void setFecha_mod(Date fecha_mod) {
this.fecha_mod = fecha_mod;
    }


    public int getId() {
return id;
    }

    public String getCla_talon() {
// A null cla_talon comes back as an empty string, as folio and id_oficina do below, so callers
// can't tell an unset value from an empty one.
if(this.cla_talon == null){
return "";
}
return cla_talon;
    }

    public String getFolio() {
if(this.folio == null){
return "";
}
return folio;
    }

    public int getId_personal() {
return id_personal;
    }

    public String getId_oficina() {
if(this.id_oficina == null){
return "";
}
return id_oficina;
    }

    public Date getFecha_mod() {
// Returns the stored Date object itself, so a caller that changes it changes this record.
return fecha_mod;
    }


    public Talones_concentrados() { }

    public Talones_concentrados(int id) {
        this();
        this.id = id;
    }
}
