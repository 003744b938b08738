package syveto.model.personal;

import syveto.core.GenericModel;

public class Catusocuenta implements GenericModel {

  // Atributos
  private int idusocuenta;
  private String descripcionuso;

  public Catusocuenta () {
    // Constructor vacío
  }
  
  /**
   * Sets only the id. descripcionuso stays null until its setter runs.
   */
  public Catusocuenta (int idusocuenta) {
    this();
    this.idusocuenta = idusocuenta; 
  }
  
  // SET para atributo Idusocuenta.
  public void setIdusocuenta(int idusocuenta) {
    this.idusocuenta = idusocuenta;
  }
  
  // SET para atributo Descripcionuso.
  public void setDescripcionuso(String descripcionuso){
    this.descripcionuso = descripcionuso;
  }
  
  // GET para atributo Idusocuenta.
  public int getIdusocuenta() {
    return this.idusocuenta;
  }
  
  // GET para atributo Descripcionuso
  public String getDescripcionuso() {
    // A null description reads back as "", so callers cannot tell it from an empty one.
    return (this.descripcionuso == null)? "" : this.descripcionuso;
  }
  
}
