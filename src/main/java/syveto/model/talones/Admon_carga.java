/*
 * Bean holding three int figures and a fecha_mod Date for one idoficina_sucursal string, set
 * through setters with no range checks.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Admon_carga implements GenericModel {

private String idoficina_sucursal;
private int efectividad_carga;
private int tiempo_carga;
private int tiempoentrega_preguia;
private Date fecha_mod;

public Admon_carga(){}

/**
 * Only idoficina_sucursal is set; the int fields start at 0, which getters cannot distinguish from
 * an explicitly stored zero, and fecha_mod starts null.
 */
public Admon_carga(String p_idoficina_sucursal){
this();
this.idoficina_sucursal = p_idoficina_sucursal;
}

public void setIdoficina_sucursal(String p_idoficina_sucursal){this.idoficina_sucursal = p_idoficina_sucursal; }

public void setEfectividad_carga(int p_efectividad_carga){this.efectividad_carga = p_efectividad_carga; }

public void setTiempo_carga(int p_tiempo_carga){this.tiempo_carga = p_tiempo_carga; }

public void setTiempoentrega_preguia(int p_tiempoentrega_preguia){this.tiempoentrega_preguia = p_tiempoentrega_preguia; }

public void setFecha_mod(Date p_fecha_mod){this.fecha_mod = p_fecha_mod; }

public String getIdoficina_sucursal(){
if (idoficina_sucursal == null) return "";
return idoficina_sucursal; }

public int getEfectividad_carga(){return efectividad_carga; }

public int getTiempo_carga(){return tiempo_carga; }

public int getTiempoentrega_preguia(){return tiempoentrega_preguia; }

/**
 * Returns the stored Date reference as is, or null if it was never set.
 */
public Date getFecha_mod(){return fecha_mod; }

}
