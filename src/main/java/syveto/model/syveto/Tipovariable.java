/*
 * Holds one idtipovariable record with three strings, tipo, control and nombre, each exposed
 * through a setter and a getter that returns "" in place of null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Tipovariable implements GenericModel{

  private int idtipovariable;
  private String tipo;
  private String control;
  private String nombre;

  public Tipovariable(){
  }

  /**
   * Sets idtipovariable only; until the setters run, all three string getters return "".
   */
  public Tipovariable(int idtipovariable){
    this();
    this.idtipovariable=idtipovariable;
  }

  public void setIdtipovariable(int idtipovariable){
    this.idtipovariable=idtipovariable;
  }

  public void setTipo(String tipo){
    this.tipo=tipo;
  }

  public void setControl(String control){
    this.control=control;
  }

  public void setNombre(String nombre){
    this.nombre=nombre;
  }

  public int getIdtipovariable(){
    return idtipovariable;
  }

  public String getTipo(){
    if(tipo==null)
      return "";
    return tipo;
  }

  public String getControl(){
    if(control==null)
      return "";
    return control;
  }

  public String getNombre(){
    if(nombre==null)
      return "";
    return nombre;
  }

}
