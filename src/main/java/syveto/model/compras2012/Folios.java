/*
 * Holds four values behind setters and getters with no checks, returning "" instead of null from
 * both String getters.
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Folios implements GenericModel {

  private int tipofolio;

  private int idfolio;

  private String clavefolio;

  private String descripcion;


  public Folios() {

    super();
  }

  /**
   * Sets tipofolio rather than idfolio, so an object built as new Folios(3) reports 3 from
   * getTipofolio and 0 from getIdfolio, with clavefolio and descripcion reading as "".
   */
  public Folios(int tipofolio) {

    this();
    this.tipofolio = tipofolio;
  }

  public void setTipofolio(int tipofolio) {

    this.tipofolio = tipofolio;
  }

  public void setIdfolio(int idfolio) {

    this.idfolio = idfolio;
  }

  public void setClavefolio(String clavefolio) {

    this.clavefolio = clavefolio;
  }

  public void setDescripcion(String descripcion) {

    this.descripcion = descripcion;
  }

  public int getTipofolio() {

    return this.tipofolio;
  }

  public int getIdfolio() {

    return this.idfolio;
  }

  public String getClavefolio() {

    if (this.clavefolio == null) {
      return "";
    }
    return this.clavefolio;
  }

  public String getDescripcion() {

    if (this.descripcion == null) {
      return "";
    }
    return this.descripcion;
  }
}
