/*
 * Holds one record's values in mutable fields that are written through setters and read back
 * through getters, with no validation and no derived values. The two constructors differ only in
 * whether idbancoproveedor starts at a given value or at 0.
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Bancoproveedor implements GenericModel {

  private int idbancoproveedor;

  private int idproveedor;

  private String cuenta;

  private String clabe;

  private String sucursal;

  private int idbanco;

  private int tipopago;

  private int pagoanticipado;


  public Bancoproveedor() {

    super();
  }

  /**
   * Chains to the no-argument constructor first, then stores the id; every other int field stays 0
   * and the three String fields stay null until set.
   */
  public Bancoproveedor(int idbancoproveedor) {

    this();
    this.idbancoproveedor = idbancoproveedor;
  }

  public void setIdbancoproveedor(int idbancoproveedor) {

    this.idbancoproveedor = idbancoproveedor;
  }

  public void setIdproveedor(int idproveedor) {

    this.idproveedor = idproveedor;
  }

  public void setCuenta(String cuenta) {

    this.cuenta = cuenta;
  }

  public void setClabe(String clabe) {

    this.clabe = clabe;
  }

  public void setSucursal(String sucursal) {

    this.sucursal = sucursal;
  }

  public void setIdbanco(int idbanco) {

    this.idbanco = idbanco;
  }

  public void setTipopago(int tipopago) {

    this.tipopago = tipopago;
  }

  public void setPagoanticipado(int pagoanticipado) {

    this.pagoanticipado = pagoanticipado;
  }

  public int getIdbancoproveedor() {

    return this.idbancoproveedor;
  }

  public int getIdproveedor() {

    return this.idproveedor;
  }

  /**
   * Returns "" instead of null when cuenta was never set or was set to null, so callers can
   * compare or concatenate without a null check; getClabe and getSucursal follow the same rule.
   */
  public String getCuenta() {

    if (this.cuenta == null) {
      return "";
    }
    return this.cuenta;
  }

  public String getClabe() {

    if (this.clabe == null) {
      return "";
    }
    return this.clabe;
  }

  public String getSucursal() {

    if (this.sucursal == null) {
      return "";
    }
    return this.sucursal;
  }

  public int getIdbanco() {

    return this.idbanco;
  }

  public int getTipopago() {

    return this.tipopago;
  }

  public int getPagoanticipado() {

    return this.pagoanticipado;
  }
}
