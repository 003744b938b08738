/*
 * Holds one row keyed by the idtabla and idtipodocumento pair that the two-argument constructor
 * takes, plus basededatos, nombretabla, servidor, the int flags esobligatoria and esmesanio,
 * estatus and observaciones. The four String getters return "" for null, so basededatos, servidor
 * and nombretabla can be joined into text without null checks. Nothing here checks the flag
 * values, so any int is stored as given.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Tablas_documentos_replica implements GenericModel{

  private int idtabla;
  private String basededatos;
  private String nombretabla;
  private String servidor;
  private int idtipodocumento;
  private int esobligatoria;
  private int esmesanio;
  private int estatus;
  private String observaciones;

  public Tablas_documentos_replica(){
  }

  /**
   * Both key parts are set here; esobligatoria, esmesanio and estatus stay 0 until their setters
   * run.
   */
  public Tablas_documentos_replica(int idtabla, int idtipodocumento){
    this();
    this.idtabla=idtabla;
    this.idtipodocumento=idtipodocumento;
  }

  public void setIdtabla(int idtabla){
    this.idtabla=idtabla;
  }

  public void setBasededatos(String basededatos){
    this.basededatos=basededatos;
  }

  public void setNombretabla(String nombretabla){
    this.nombretabla=nombretabla;
  }

  public void setServidor(String servidor){
    this.servidor=servidor;
  }

  public void setIdtipodocumento(int idtipodocumento){
    this.idtipodocumento=idtipodocumento;
  }

  public void setEsobligatoria(int esobligatoria){
    this.esobligatoria=esobligatoria;
  }

  public void setEsmesanio(int esmesanio){
    this.esmesanio=esmesanio;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public void setObservaciones(String observaciones){
    this.observaciones=observaciones;
  }

  public int getIdtabla(){
    return idtabla;
  }

  public String getBasededatos(){
    if(basededatos==null)
      return "";
    return basededatos;
  }

  public String getNombretabla(){
    if(nombretabla==null)
      return "";
    return nombretabla;
  }

  public String getServidor(){
    if(servidor==null)
      return "";
    return servidor;
  }

  public int getIdtipodocumento(){
    return idtipodocumento;
  }

  public int getEsobligatoria(){
    return esobligatoria;
  }

  public int getEsmesanio(){
    return esmesanio;
  }

  public int getEstatus(){
    return estatus;
  }

  /**
   * observaciones is stored as given; only a null value is turned into "" on the way out.
   */
  public String getObservaciones(){
    if(observaciones==null)
      return "";
    return observaciones;
  }

}
