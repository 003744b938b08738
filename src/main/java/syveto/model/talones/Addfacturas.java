/*
 * Mutable bean holding one valor string together with a cla_talon, an idaddenda, an idcampo, a
 * serie and an idtipovariable, plus idpersonal, fechamod and horamod, which are set like any other
 * field.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Addfacturas implements GenericModel {

private String cla_talon;
private String serie;
private int idaddenda;
private int idcampo;
private String valor;
private int idtipovariable;
private int idpersonal;
private Date fechamod;
private Date horamod;

public Addfacturas(){}

/**
 * Sets cla_talon, idaddenda and idcampo only; serie, valor, idtipovariable, idpersonal and the two
 * Dates stay at 0 or null until set.
 */
public Addfacturas(String p_cla_talon, int p_idaddenda, int p_idcampo){
this();
this.cla_talon = p_cla_talon;
this.idaddenda = p_idaddenda;
this.idcampo = p_idcampo;
}

public void setCla_talon(String p_cla_talon){this.cla_talon = p_cla_talon; }

public void setSerie(String p_serie){this.serie = p_serie; }

public void setIdaddenda(int p_idaddenda){this.idaddenda = p_idaddenda; }

public void setIdcampo(int p_idcampo){this.idcampo = p_idcampo; }

/**
 * valor is always held as a String whatever idtipovariable holds; nothing here parses or checks it
 * against that type.
 */
public void setValor(String p_valor){this.valor = p_valor; }

public void setIdtipovariable(int p_idtipovariable){this.idtipovariable = p_idtipovariable; }

public void setIdpersonal(int p_idpersonal){this.idpersonal = p_idpersonal; }

public void setFechamod(Date p_fechamod){this.fechamod = p_fechamod; }

public void setHoramod(Date p_horamod){this.horamod = p_horamod; }

public String getCla_talon(){
if (cla_talon == null) return "";
return cla_talon; }

public String getSerie(){
if (serie == null) return "";
return serie; }

public int getIdaddenda(){return idaddenda; }

public int getIdcampo(){return idcampo; }

public String getValor(){
if (valor == null) return "";
return valor; }

public int getIdtipovariable(){return idtipovariable; }

public int getIdpersonal(){return idpersonal; }

/**
 * The Date getters return the stored reference as is, possibly null, unlike the String getters,
 * which never return null.
 */
public Date getFechamod(){return fechamod; }

public Date getHoramod(){return horamod; }

}
