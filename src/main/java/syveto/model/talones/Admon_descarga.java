/*
 * Same layout as Admon_carga in this package, for descarga: one idoficina_sucursal string, three
 * int figures and a fecha_mod Date, all set by plain setters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Admon_descarga implements GenericModel {

private String idoficina_sucursal;
private int efectividad_descarga;
private int tiempoest_descarga;
private int tiempodes_fisica;
private Date fecha_mod;

public Admon_descarga(){}

/**
 * Sets only idoficina_sucursal; the three ints stay 0 and fecha_mod stays null.
 */
public Admon_descarga(String p_idoficina_sucursal){
this();
this.idoficina_sucursal = p_idoficina_sucursal;
}

public void setIdoficina_sucursal(String p_idoficina_sucursal){this.idoficina_sucursal = p_idoficina_sucursal; }

public void setEfectividad_descarga(int p_efectividad_descarga){this.efectividad_descarga = p_efectividad_descarga; }

/**
 * tiempoest_descarga and tiempodes_fisica are separate ints; nothing here compares them or derives
 * one from the other.
 */
public void setTiempoest_descarga(int p_tiempoest_descarga){this.tiempoest_descarga = p_tiempoest_descarga; }

public void setTiempodes_fisica(int p_tiempodes_fisica){this.tiempodes_fisica = p_tiempodes_fisica; }

public void setFecha_mod(Date p_fecha_mod){this.fecha_mod = p_fecha_mod; }

public String getIdoficina_sucursal(){
if (idoficina_sucursal == null) return "";
return idoficina_sucursal; }

public int getEfectividad_descarga(){return efectividad_descarga; }

public int getTiempoest_descarga(){return tiempoest_descarga; }

public int getTiempodes_fisica(){return tiempodes_fisica; }

/**
 * Returns null when fecha_mod was never set; only the String getter maps null to "".
 */
public Date getFecha_mod(){return fecha_mod; }

}
