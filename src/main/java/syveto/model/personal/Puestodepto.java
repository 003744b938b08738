/*
 * Pairs an int idpuesto with a String iddepto as a two-field bean. The values are set through the
 * constructor or the setters and read back through the getters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * <p>Title: syveto.model.personal.Puestodepto</p>
 * <p>Description: Relación entre departamentos con puestos. Definición del bean.</p>
 */
public class Puestodepto implements GenericModel {
  private int idpuesto;
  private String iddepto;

  public Puestodepto() {
  }
  
  public Puestodepto(int idpuesto, String iddepto) {
    this();
    this.idpuesto=idpuesto;
    this.iddepto=iddepto;
  }
  
  public void setIdpuesto(int idpuesto) {
    this.idpuesto = idpuesto;
  }

  public void setIddepto(String iddepto) {
    this.iddepto = iddepto;
  }

  public int getIdpuesto() {
    return idpuesto;
  }

  public String getIddepto() {
    // A null iddepto is returned as "", so an unset department and an empty one look the same to
    // callers.
    if (this.iddepto == null) return "";
    return iddepto;
  }
}
