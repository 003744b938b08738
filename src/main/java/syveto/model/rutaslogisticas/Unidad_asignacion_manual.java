/*
 * Holds an id, id_ruta, tipo_unidad, id_personal, id_oficina and fecha_mod behind setters and
 * getters that store and return values as given, with no range or null checks.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidad_asignacion_manual implements GenericModel {
    
private int id;
private int id_ruta;
private int tipo_unidad;
private int id_personal;
private String id_oficina;
private Date fecha_mod;

    public void setId(int id) {
this.id = id;
    }

    public void setId_ruta(int id_ruta) {
this.id_ruta = id_ruta;
    }

    public void setTipo_unidad(int tipo_unidad) {
this.tipo_unidad = tipo_unidad;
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

    public int getId_ruta() {
return id_ruta;
    }

    public int getTipo_unidad() {
return tipo_unidad;
    }

    public int getId_personal() {
return id_personal;
    }

    public String getId_oficina() {
// id_oficina is the only String field, so this is the one getter that maps null to an empty
// string; getFecha_mod can still return null.
if(this.id_oficina == null){
return "";
}
return id_oficina;
    }

    public Date getFecha_mod() {
return fecha_mod;
    }


    public Unidad_asignacion_manual() { }

    /**
     * Sets only id; id_ruta and tipo_unidad stay 0 until their setters run.
     */
    public Unidad_asignacion_manual(int id) {
        this();
        this.id = id;
    }
}
