/*
 * Keeps one tipocambio record with two double values, tipocambio and tipocambiootraslienas, plus
 * estatus and fechamod/horamod Dates. Values are stored exactly as given, with no rounding or
 * range check, so negative, zero or NaN values pass through unchanged.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipocambio implements GenericModel{

  private int idtipocambio;
  private double tipocambio;
  private double tipocambiootraslienas;
  private int estatus;
  private Date fechamod;
  private Date horamod;

  public Tipocambio(){
  }

  /**
   * Sets idtipocambio only; both double fields start at 0.0 and the Dates at null.
   */
  public Tipocambio(int idtipocambio){
    this();
    this.idtipocambio=idtipocambio;
  }

  public void setIdtipocambio(int idtipocambio){
    this.idtipocambio=idtipocambio;
  }

  public void setTipocambio(double tipocambio){
    this.tipocambio=tipocambio;
  }

  public void setTipocambiootraslienas(double tipocambiootraslienas){
    this.tipocambiootraslienas=tipocambiootraslienas;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public void setFechamod(Date fechamod){
    this.fechamod=fechamod;
  }

  public void setHoramod(Date horamod){
    this.horamod=horamod;
  }

  public int getIdtipocambio(){
    return idtipocambio;
  }

  public double getTipocambio(){
    return tipocambio;
  }

  /**
   * Returns the second double independently of tipocambio; setting one never changes the other.
   */
  public double getTipocambiootraslienas(){
    return tipocambiootraslienas;
  }

  public int getEstatus(){
    return estatus;
  }

  public Date getFechamod(){
    return fechamod;
  }

  public Date getHoramod(){
    return horamod;
  }

}
