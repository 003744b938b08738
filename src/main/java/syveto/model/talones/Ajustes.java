/*
 * Bean holding a porcentaje double for a cla_talon, with an office string, a personal id, date and
 * time fields, a no_guia and an int camposajustados, all filled through setters with no
 * validation.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ajustes implements GenericModel {

private String cla_talon;
/**
 * porcentaje is stored as given; nothing here fixes whether ten percent is held as 10 or 0.1, or
 * limits its range.
 */
private double porcentaje;
private String idoficina;
private int idpersonal;
private Date fecha;
private Date hora;
private String no_guia;
private int camposajustados;

public Ajustes(){}

/**
 * Sets cla_talon and idoficina only; no_guia reads as "" and porcentaje as 0.0 until their setters
 * run.
 */
public Ajustes(String p_cla_talon, String p_idoficina){
this();
this.cla_talon = p_cla_talon;
this.idoficina = p_idoficina;
}

public void setCla_talon(String p_cla_talon){this.cla_talon = p_cla_talon; }

public void setPorcentaje(double p_porcentaje){this.porcentaje = p_porcentaje; }

public void setIdoficina(String p_idoficina){this.idoficina = p_idoficina; }

public void setIdpersonal(int p_idpersonal){this.idpersonal = p_idpersonal; }

public void setFecha(Date p_fecha){this.fecha = p_fecha; }

public void setHora(Date p_hora){this.hora = p_hora; }

public void setNo_guia(String p_no_guia){this.no_guia = p_no_guia; }

/**
 * camposajustados is a plain int with no meaning enforced here; 0 is both its default and a
 * settable value.
 */
public void setCamposajustados(int p_camposajustados){this.camposajustados = p_camposajustados; }

public String getCla_talon(){
if (cla_talon == null) return "";
return cla_talon; }

public double getPorcentaje(){return porcentaje; }

public String getIdoficina(){
if (idoficina == null) return "";
return idoficina; }

public int getIdpersonal(){return idpersonal; }

/**
 * fecha and hora come back as stored, null if never set.
 */
public Date getFecha(){return fecha; }

public Date getHora(){return hora; }

public String getNo_guia(){
if (no_guia == null) return "";
return no_guia; }

public int getCamposajustados(){return camposajustados; }

}
