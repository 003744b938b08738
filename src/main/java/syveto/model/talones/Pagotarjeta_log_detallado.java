/*
 * Holds one log record as plain mutable state: an int id, a long reference id, a message String,
 * two double amounts, two Date values and two String audit fields. Values enter through the
 * nine-argument constructor, through the id-only constructor followed by setters, or through
 * setters alone. No field is checked or derived from another. The String getters return an empty
 * string in place of null, while the Date getters return the stored reference as is, which may be
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pagotarjeta_log_detallado implements GenericModel
{
  private int id_log_detallado;
  private long supuesto_idpagotarjeta;
  private String mensaje;
  private double monto;
  private double comision;
  private Date fecha_suceso;
  private Date hora_suceso;
  private String usuario_inserta;
  private String version_inserta;

  public Pagotarjeta_log_detallado ()
  {
  }
  /**
   * Assigns every field in parameter order without checks; the two Date arguments are kept by
   * reference, so later changes to those Date objects show through this object.
   */
  public Pagotarjeta_log_detallado ( int id_log_detallado, long supuesto_idpagotarjeta, String mensaje, double monto, double comision, Date fecha_suceso, Date hora_suceso, String usuario_inserta, String version_inserta )
  {
    this.id_log_detallado=id_log_detallado;
    this.supuesto_idpagotarjeta=supuesto_idpagotarjeta;
    this.mensaje=mensaje;
    this.monto=monto;
    this.comision=comision;
    this.fecha_suceso=fecha_suceso;
    this.hora_suceso=hora_suceso;
    this.usuario_inserta=usuario_inserta;
    this.version_inserta=version_inserta;
  }

  /**
   * Chains to the no-argument constructor, so every other field keeps its Java default (0 for
   * numbers, null for the String and Date fields) until a setter runs.
   */
  public Pagotarjeta_log_detallado ( int id_log_detallado )
  {
    this ();
    this.id_log_detallado=id_log_detallado;
  }

  public void setId_log_detallado( int id_log_detallado )
  {
    this.id_log_detallado=id_log_detallado;
  }
  public void setSupuesto_idpagotarjeta( long supuesto_idpagotarjeta )
  {
    this.supuesto_idpagotarjeta=supuesto_idpagotarjeta;
  }
  public void setMensaje( String mensaje )
  {
    this.mensaje=mensaje;
  }
  public void setMonto( double monto )
  {
    this.monto=monto;
  }
  public void setComision( double comision )
  {
    this.comision=comision;
  }
  public void setFecha_suceso( Date fecha_suceso )
  {
    this.fecha_suceso=fecha_suceso;
  }
  public void setHora_suceso( Date hora_suceso )
  {
    this.hora_suceso=hora_suceso;
  }
  public void setUsuario_inserta( String usuario_inserta )
  {
    this.usuario_inserta=usuario_inserta;
  }
  public void setVersion_inserta( String version_inserta )
  {
    this.version_inserta=version_inserta;
  }

  public int getId_log_detallado( )
  {
    return id_log_detallado;
  }
  public long getSupuesto_idpagotarjeta( )
  {
    return supuesto_idpagotarjeta;
  }
  public String getMensaje( )
  {
    // Null maps to an empty string, so callers can use the result without a null check; a null
    // stored through setMensaje reads back as "".
    if ( mensaje==null )
      return "";
   else
      return mensaje;
  }
  public double getMonto( )
  {
    return monto;
  }
  public double getComision( )
  {
    return comision;
  }
  public Date getFecha_suceso( )
  {
    // Returns the stored Date itself, not a copy, and null if none was set.
    return fecha_suceso;
  }
  public Date getHora_suceso( )
  {
    return hora_suceso;
  }
  public String getUsuario_inserta( )
  {
    if ( usuario_inserta==null )
      return "";
   else
      return usuario_inserta;
  }
  public String getVersion_inserta( )
  {
    if ( version_inserta==null )
      return "";
   else
      return version_inserta;
  }
}
