/*
 * Holds one idtiporeq record: nombre, the int codes tipoentrada, status and clase, an extarchivo
 * string, a double tamarchivo, separate fecha and hora Dates and idpersonal. No field is
 * validated: tamarchivo accepts any double and the int codes any int.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Tiporequerimientos implements GenericModel{

  private int idtiporeq;
  private String nombre;
  private int tipoentrada;
  private int status;
  private int clase;
  private String extarchivo;
  private double tamarchivo;
  private Date fecha;
  private Date hora;
  private int idpersonal;

  public Tiporequerimientos(){
  }

  /**
   * Sets idtiporeq and leaves the rest at defaults: nombre and extarchivo read as "", tamarchivo
   * as 0.0, fecha and hora as null.
   */
  public Tiporequerimientos(int idtiporeq){
    this();
    this.idtiporeq=idtiporeq;
  }

  public void setIdtiporeq(int idtiporeq){
    this.idtiporeq=idtiporeq;
  }

  public void setNombre(String nombre){
    this.nombre=nombre;
  }

  public void setTipoentrada(int tipoentrada){
    this.tipoentrada=tipoentrada;
  }

  public void setStatus(int status){
    this.status=status;
  }

  public void setClase(int clase){
    this.clase=clase;
  }

  public void setExtarchivo(String extarchivo){
    this.extarchivo=extarchivo;
  }

  public void setTamarchivo(double tamarchivo){
    this.tamarchivo=tamarchivo;
  }

  public void setFecha(Date fecha){
    this.fecha=fecha;
  }

  public void setHora(Date hora){
    this.hora=hora;
  }

  public void setIdpersonal(int idpersonal){
    this.idpersonal=idpersonal;
  }

  public int getIdtiporeq(){
    return idtiporeq;
  }

  public String getNombre(){
    if(nombre==null)
      return "";
    return nombre;
  }

  public int getTipoentrada(){
    return tipoentrada;
  }

  public int getStatus(){
    return status;
  }

  public int getClase(){
    return clase;
  }

  /**
   * Returns extarchivo as stored, with no dot added or removed and no case change; only null is
   * turned into "".
   */
  public String getExtarchivo(){
    if(extarchivo==null)
      return "";
    return extarchivo;
  }

  public double getTamarchivo(){
    return tamarchivo;
  }

  /**
   * fecha and hora are set separately, so one can be null while the other is not.
   */
  public Date getFecha(){
    return fecha;
  }

  public Date getHora(){
    return hora;
  }

  public int getIdpersonal(){
    return idpersonal;
  }

}
