/*
 * Carries one row of values as private fields, each with one setter and one getter, and adds no
 * behaviour of its own beyond declaring GenericModel. Setters store their arguments unchanged, so
 * nothing ties the amount fields together or checks the ids and dates. Only folio is shielded from
 * null on read; the four Date getters hand back whatever reference was stored, null included.
 */
package syveto.model.compras2012;

import syveto.core.GenericModel;

public class Contrarecibo implements GenericModel {

  private int idcontrarecibo;

  private int idfacturaorden;

  private String folio;

  private java.util.Date fechaemision;

  private int idproveedor;

  private java.util.Date fecha;

  private java.util.Date hora;

  private int idpersonal;

  /**
   * subtotal, iva, retencion, descuento and total are independent doubles: setting the parts never
   * updates total, so a caller that changes one must also set total for the values to agree.
   */
  private double subtotal;

  private double iva;

  private double retencion;

  private double descuento;

  private double total;

  private int idestatus;

  private java.util.Date fechaparapago;

  private int pagoanticipado;

  private int tipo;

  private int idmoneda;


  public Contrarecibo() {

    super();
  }

  /**
   * Runs the no-argument constructor before assigning the id, so an object built as new
   * Contrarecibo(5) reports 5 from getIdcontrarecibo, 0 from getIdproveedor and null from
   * getFecha.
   */
  public Contrarecibo(int idcontrarecibo) {

    this();
    this.idcontrarecibo = idcontrarecibo;
  }

  public void setIdcontrarecibo(int idcontrarecibo) {

    this.idcontrarecibo = idcontrarecibo;
  }

  public void setIdfacturaorden(int idfacturaorden) {

    this.idfacturaorden = idfacturaorden;
  }

  public void setFolio(String folio) {

    this.folio = folio;
  }

  public void setFechaemision(java.util.Date fechaemision) {

    this.fechaemision = fechaemision;
  }

  public void setIdproveedor(int idproveedor) {

    this.idproveedor = idproveedor;
  }

  public void setFecha(java.util.Date fecha) {

    this.fecha = fecha;
  }

  public void setHora(java.util.Date hora) {

    this.hora = hora;
  }

  public void setIdpersonal(int idpersonal) {

    this.idpersonal = idpersonal;
  }

  public void setSubtotal(double subtotal) {

    this.subtotal = subtotal;
  }

  public void setIva(double iva) {

    this.iva = iva;
  }

  public void setRetencion(double retencion) {

    this.retencion = retencion;
  }

  public void setDescuento(double descuento) {

    this.descuento = descuento;
  }

  public void setTotal(double total) {

    this.total = total;
  }

  public void setIdestatus(int idestatus) {

    this.idestatus = idestatus;
  }

  public void setFechaparapago(java.util.Date fechaparapago) {

    this.fechaparapago = fechaparapago;
  }

  public void setPagoanticipado(int pagoanticipado) {

    this.pagoanticipado = pagoanticipado;
  }

  public void setTipo(int tipo) {

    this.tipo = tipo;
  }

  public void setIdmoneda(int idmoneda) {

    this.idmoneda = idmoneda;
  }

  public int getIdcontrarecibo() {

    return this.idcontrarecibo;
  }

  public int getIdfacturaorden() {

    return this.idfacturaorden;
  }

  /**
   * Maps a null folio to "", so the only String getter in this class never returns null.
   */
  public String getFolio() {

    if (this.folio == null) {
      return "";
    }
    return this.folio;
  }

  /**
   * Returns the stored Date object itself, so a caller that mutates it changes this record's value
   * too; null means it was never set.
   */
  public java.util.Date getFechaemision() {

    return this.fechaemision;
  }

  public int getIdproveedor() {

    return this.idproveedor;
  }

  public java.util.Date getFecha() {

    return this.fecha;
  }

  public java.util.Date getHora() {

    return this.hora;
  }

  public int getIdpersonal() {

    return this.idpersonal;
  }

  public double getSubtotal() {

    return this.subtotal;
  }

  public double getIva() {

    return this.iva;
  }

  public double getRetencion() {

    return this.retencion;
  }

  public double getDescuento() {

    return this.descuento;
  }

  public double getTotal() {

    return this.total;
  }

  public int getIdestatus() {

    return this.idestatus;
  }

  public java.util.Date getFechaparapago() {

    return this.fechaparapago;
  }

  public int getPagoanticipado() {

    return this.pagoanticipado;
  }

  public int getTipo() {

    return this.tipo;
  }

  public int getIdmoneda() {

    return this.idmoneda;
  }
}
