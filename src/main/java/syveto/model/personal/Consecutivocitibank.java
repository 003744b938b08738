/*
 * Stores an account string, a date, a prefix and an integer sequence number as a plain mutable
 * record. Nothing here increments or validates the number, so every change to it goes through
 * setConsecutivo.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Consecutivocitibank implements GenericModel {
  // Atributos
  private String cuenta;
  private Date fecha;
  private String prefijo;
  private int consecutivo;
  
  public Consecutivocitibank() {
    // Constructor vacio.
  }
  
  public Consecutivocitibank(String cuenta) {
    this();
    this.cuenta = cuenta;
  }
  
  // Setters
  public void setCuenta(String cuenta){
    this.cuenta = cuenta;
  }
  
  public void setFecha(Date fecha){
    this.fecha = fecha;
  }
  
  public void setPrefijo(String prefijo){
    this.prefijo = prefijo;
  }
  
  public void setConsecutivo(int consecutivo){
    this.consecutivo = consecutivo;
  }
  
  // Getters
  public String getCuenta(){
    // Both string getters return "" rather than null, so an unset account or prefix can be
    // concatenated without a null check.
    return (this.cuenta == null)? "" : this.cuenta;
  }
  
  public Date getFecha(){
    return this.fecha;
  }

  public String getPrefijo(){
    return (this.prefijo == null)? "" : this.prefijo;
  }
 
  public int getConsecutivo(){
    return this.consecutivo;
  }
}
