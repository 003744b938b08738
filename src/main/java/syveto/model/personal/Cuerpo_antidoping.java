/*
 * Pairs an antidoping id and an analysis id with a result string. The two-argument constructor
 * sets both ids, so a row is ready for setResultado once built.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class  Cuerpo_antidoping implements GenericModel{

  private int idantidoping;
  private int idanalisis;
  private String resultado;
  
  // Constructor básico.
  public Cuerpo_antidoping(){
  }
  
  public Cuerpo_antidoping(int idantidoping, int idanalisis){
    this();
    this.idantidoping = idantidoping;
    this.idanalisis = idanalisis;
  }
  
  // SETTERS
  public void setIdantidoping(int idantidoping){
    this.idantidoping = idantidoping;
  }
  
  public void setIdanalisis(int idanalisis){
    this.idanalisis = idanalisis;
  }
  
  public void setResultado(String resultado){
    this.resultado = resultado;
  }
  
  // GETTERS
  public int getIdantidoping(){
    return this.idantidoping;
  }
  
  public int getIdanalisis(){
    return this.idanalisis;
  }
  
  public String getResultado(){
    // A result that was never set reads as "" instead of null.
    return (this.resultado == null)? "" : this.resultado;
  }
  
}
