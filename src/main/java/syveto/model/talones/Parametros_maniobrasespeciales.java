/*
 * Holds a flat set of ten int fields, two double fields and one String field as mutable state,
 * with one setter and one getter for each and no link between them. No constructor is declared, so
 * Java supplies the no-argument one and every field starts at 0, 0.0 or null. Every value
 * therefore arrives through a setter. Only getTabla changes what it returns, mapping null to an
 * empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Parametros_maniobrasespeciales implements GenericModel
{
  private int idtipo_maniobra_especial;
  private int idtipovalidacion;
  /**
   * conautorizacion is an int, not a boolean; setConautorizacion accepts any int, not just 0 or 1.
   */
  private int conautorizacion;
  private int hechapor;
  private int metodo_pago;
  private int cantidad_vales;
  private int auxiliarbodega_a;
  private int auxiliarbodega_b;
  private int auxiliarbodega_c;
  /**
   * tarifa_estandar and tarifa_CEDIS are independent doubles; neither is derived from the other,
   * and both stay 0.0 until set.
   */
  private double tarifa_estandar;
  private double tarifa_CEDIS;
  private String tabla;
  private int idtipotarjeta;

  public void setIdtipo_maniobra_especial( int idtipo_maniobra_especial )
  {
    this.idtipo_maniobra_especial=idtipo_maniobra_especial;
  }
  public void setIdtipovalidacion( int idtipovalidacion )
  {
    this.idtipovalidacion=idtipovalidacion;
  }
  public void setConautorizacion( int conautorizacion )
  {
    this.conautorizacion=conautorizacion;
  }
  public void setHechapor( int hechapor )
  {
    this.hechapor=hechapor;
  }
  public void setMetodo_pago( int metodo_pago )
  {
    this.metodo_pago=metodo_pago;
  }
  public void setCantidad_vales( int cantidad_vales )
  {
    this.cantidad_vales=cantidad_vales;
  }
  public void setAuxiliarbodega_a( int auxiliarbodega_a )
  {
    this.auxiliarbodega_a=auxiliarbodega_a;
  }
  public void setAuxiliarbodega_b( int auxiliarbodega_b )
  {
    this.auxiliarbodega_b=auxiliarbodega_b;
  }
  public void setAuxiliarbodega_c( int auxiliarbodega_c )
  {
    this.auxiliarbodega_c=auxiliarbodega_c;
  }
  public void setTarifa_estandar( double tarifa_estandar )
  {
    this.tarifa_estandar=tarifa_estandar;
  }
  public void setTarifa_CEDIS( double tarifa_CEDIS )
  {
    this.tarifa_CEDIS=tarifa_CEDIS;
  }
  public void setTabla( String tabla )
  {
    this.tabla=tabla;
  }
  public void setIdtipotarjeta( int idtipotarjeta )
  {
    this.idtipotarjeta=idtipotarjeta;
  }

  public int getIdtipo_maniobra_especial( )
  {
    return idtipo_maniobra_especial;
  }
  public int getIdtipovalidacion( )
  {
    return idtipovalidacion;
  }
  public int getConautorizacion( )
  {
    return conautorizacion;
  }
  public int getHechapor( )
  {
    return hechapor;
  }
  public int getMetodo_pago( )
  {
    return metodo_pago;
  }
  /**
   * Returns cantidad_vales as stored; setCantidad_vales does not reject zero or negative values.
   */
  public int getCantidad_vales( )
  {
    return cantidad_vales;
  }
  public int getAuxiliarbodega_a( )
  {
    return auxiliarbodega_a;
  }
  public int getAuxiliarbodega_b( )
  {
    return auxiliarbodega_b;
  }
  public int getAuxiliarbodega_c( )
  {
    return auxiliarbodega_c;
  }
  public double getTarifa_estandar( )
  {
    return tarifa_estandar;
  }
  public double getTarifa_CEDIS( )
  {
    return tarifa_CEDIS;
  }
  public String getTabla( )
  {
    // Returns "" for a null tabla, so an instance whose setTabla was never called still gives a
    // non-null String.
    if ( tabla==null )
      return "";
   else
      return tabla;
  }
  public int getIdtipotarjeta( )
  {
    return idtipotarjeta;
  }
}
