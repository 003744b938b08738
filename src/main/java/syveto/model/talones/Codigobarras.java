package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * valueobject de la relación [ <b>codigobarras</b> ]
 */
public class Codigobarras implements GenericModel{


  /**
   * No constructor is declared, so instances come from the implicit no-argument constructor
   * followed by setters. Both ints begin at 0 and both strings at null.
   */
  private String no_guia;
  private String cla_talon;
  private int no_etiqueta;
  private int idpersonal;


  /**
  * setNo_guia Setea el valor de NO_GUIA
  * @param no_guia
  */
  public void setNo_guia(String no_guia) {
    this.no_guia = no_guia;
  }


  /**
  * setCla_talon Setea el valor de CLA_TALON
  * @param cla_talon
  */
  public void setCla_talon(String cla_talon) {
    this.cla_talon = cla_talon;
  }


  /**
  * setNo_etiqueta Setea el valor de NO_ETIQUETA
  * @param no_etiqueta
  */
  public void setNo_etiqueta(int no_etiqueta) {
    this.no_etiqueta = no_etiqueta;
  }


  /**
  * setIdpersonal Setea el valor de IDPERSONAL
  * @param idpersonal
  */
  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }


  /**
  * getNo_guia Recupera el valor de NO_GUIA
  * @return String
  */
  public String getNo_guia() {
    // Null reads back as "", so this getter never returns null.
    if (this.no_guia == null) return "";
    return this.no_guia;
  }


  /**
  * getCla_talon Recupera el valor de CLA_TALON
  * @return String
  */
  public String getCla_talon() {
    if (this.cla_talon == null) return "";
    return this.cla_talon;
  }


  /**
  * getNo_etiqueta Recupera el valor de NO_ETIQUETA
  * @return int
  */
  public int getNo_etiqueta() {
    return this.no_etiqueta;
  }


  /**
  * getIdpersonal Recupera el valor de IDPERSONAL
  * @return int
  */
  public int getIdpersonal() {
    return this.idpersonal;
  }


}
