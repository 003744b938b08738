/*
 * Holds a String cla_talon, a String nopedimento, a Date fecha and an int noaduana as mutable
 * state, and implements GenericModelMA rather than GenericModel. The keyed constructor sets only
 * cla_talon after chaining to the empty one. The String getters map null to "", and getFecha
 * returns the stored Date itself, which may be null.
 */
package syveto.model.talones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class PeMA implements GenericModelMA
{
  private String cla_talon;
  private String nopedimento;
  private Date fecha;
  private int noaduana;

  public PeMA ()
  {
  }
  public PeMA ( String cla_talon )
  {
    this ();
    this.cla_talon=cla_talon;
  }

  public void setCla_talon( String cla_talon )
  {
    this.cla_talon=cla_talon;
  }
  public void setNopedimento( String nopedimento )
  {
    this.nopedimento=nopedimento;
  }
  public void setFecha( Date fecha )
  {
    this.fecha=fecha;
  }
  public void setNoaduana( int noaduana )
  {
    this.noaduana=noaduana;
  }

  public String getCla_talon( )
  {
    if ( cla_talon==null )
      return "";
   else
      return cla_talon;
  }
  public String getNopedimento( )
  {
    if ( nopedimento==null )
      return "";
   else
      return nopedimento;
  }
  public Date getFecha( )
  {
    return fecha;
  }
  public int getNoaduana( )
  {
    return noaduana;
  }
}
