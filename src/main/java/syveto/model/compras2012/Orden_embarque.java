/*
 * Keeps four values in fields that are read and written through one getter and setter each; the
 * setters store input unchanged, and talon is the only field whose getter replaces null with "".
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Orden_embarque implements GenericModel {

  private int idordenembarque;

  private int idtarifaproveedorid;

  private String talon;

  private int idordenembarqueestatus;


  public Orden_embarque() {

    super();
  }

  /**
   * Calls the no-argument constructor and then sets idordenembarque; idtarifaproveedorid and
   * idordenembarqueestatus stay 0 until their setters run.
   */
  public Orden_embarque(int idordenembarque) {

    this();
    this.idordenembarque = idordenembarque;
  }

  public void setIdordenembarque(int idordenembarque) {

    this.idordenembarque = idordenembarque;
  }

  public void setIdtarifaproveedorid(int idtarifaproveedorid) {

    this.idtarifaproveedorid = idtarifaproveedorid;
  }

  public void setTalon(String talon) {

    this.talon = talon;
  }

  public void setIdordenembarqueestatus(int idordenembarqueestatus) {

    this.idordenembarqueestatus = idordenembarqueestatus;
  }

  public int getIdordenembarque() {

    return this.idordenembarque;
  }

  public int getIdtarifaproveedorid() {

    return this.idtarifaproveedorid;
  }

  public String getTalon() {

    if (this.talon == null) {
      return "";
    }
    return this.talon;
  }

  public int getIdordenembarqueestatus() {

    return this.idordenembarqueestatus;
  }
}
