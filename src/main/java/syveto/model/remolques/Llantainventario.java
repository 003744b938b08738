/*
 * Mutable value holder implementing GenericModel, filled through its constructors or setters with
 * no checks on any value; both String getters turn a null field into an empty string.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Llantainventario 
  implements GenericModel {

  private String folio;
  private int numero;
  private int idmarca;
  private String serie;
  private int idestado;


  public Llantainventario() { }
  /**
   * Sets only folio and numero; idmarca and idestado stay 0 and serie stays null until their
   * setters run.
   */
  public Llantainventario(String folio, int numero) {
    this();
    this.folio = folio;
    this.numero = numero;
  }

  public void setFolio(String arg) { this.folio = arg; }
  public void setNumero(int arg) { this.numero = arg; }
  public void setIdmarca(int arg) { this.idmarca = arg; }
  public void setSerie(String arg) { this.serie = arg; }
  public void setIdestado(int arg) { this.idestado = arg; }

  public String getFolio() {
    if (folio == null) { return ""; }
    return folio;
  }
  public int getNumero() { return numero; }
  public int getIdmarca() { return idmarca; }
  public String getSerie() {
    if (serie == null) { return ""; }
    return serie;
  }
  public int getIdestado() { return idestado; }
}
