/*
 * Links an idpersonal with an idunidadbodeguero. Both are ints that default to 0, and the
 * one-argument constructor fills only idpersonal, leaving idunidadbodeguero at 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Asigunidad0
    implements GenericModel
{
  public Asigunidad0()
  {
    idpersonal = 0;
  }

  public Asigunidad0(int idpersonal)
  {
    this();
    this.idpersonal = idpersonal;
  }

  public void setIdpersonal(int idpersonal)
  {
    this.idpersonal = idpersonal;
  }

  public void setIdunidadbodeguero(int idunidadbodeguero)
  {
    this.idunidadbodeguero = idunidadbodeguero;
  }

  public int getIdpersonal()
  {
    return idpersonal;
  }

  public int getIdunidadbodeguero()
  {
    return idunidadbodeguero;
  }

  private int idpersonal;
  private int idunidadbodeguero;
}
