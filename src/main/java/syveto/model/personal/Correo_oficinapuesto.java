/*
 * Links an email entry to an office-position entry by holding both ids, and carries its own link
 * id, a status, and the personnel id and date and time of the last change. It has no string
 * fields, so none of its getters substitute defaults: the ints read 0 and the two Date fields read
 * null until set. The constructor fills only the link id, so idoficinapuesto and id_correo must be
 * set separately before the record points at anything.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Correo_oficinapuesto implements GenericModel {
  private int id_correo_oficina_puesto;
  private int idoficinapuesto;
  private int id_correo;
  private int estatus;
  private int id_personal_mod;
  private Date fecha_mod;
  private Date hora_mod;
  public Correo_oficinapuesto() {
  }

  public Correo_oficinapuesto(int id_correo_oficina_puesto) {
    this();
    this.id_correo_oficina_puesto = id_correo_oficina_puesto;
  }

  public void setId_correo_oficina_puesto(int id_correo_oficina_puesto){
    this.id_correo_oficina_puesto = id_correo_oficina_puesto;
  }
  public void setIdoficinapuesto(int idoficinapuesto){
   	this.idoficinapuesto = idoficinapuesto;
  }
  public void setId_correo(int id_correo){
  	this.id_correo = id_correo;
  }
  public void setEstatus(int estatus){
  	this.estatus = estatus;
  }
  public void setId_personal_mod(int id_personal_mod){
  	this.id_personal_mod = id_personal_mod;
  }
  public void setFecha_mod(Date fecha_mod){
  	this.fecha_mod = fecha_mod;
  }
  public void setHora_mod(Date hora_mod){
  	this.hora_mod = hora_mod;
  }

  public int getId_correo_oficina_puesto(){
  	return this.id_correo_oficina_puesto;
  }
  public int getIdoficinapuesto(){
  	return this.idoficinapuesto;
  }
  public int getId_correo(){
  	return this.id_correo;
  }
  public int getEstatus(){
  	return this.estatus;
  }
  public int getId_personal_mod(){
  	return this.id_personal_mod;
  }
  public Date getFecha_mod(){
  	return this.fecha_mod;
  }
  public Date getHora_mod(){
  	return this.hora_mod;
  }
}
