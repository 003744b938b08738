/*
 * Reads and writes rows of the table talones.motivos_tarde_centralizado over plain JDBC, keyed by
 * the pair idoficina and idunidadbodeguero. Each database call opens its own connection from
 * persistencia for the injected server name, binds positional parameters and closes the statement,
 * result set and connection in finally. Most calls first clear lastQuery and then store the SQL
 * with its values filled in, so callers can read it afterwards and failures are logged with it.
 * Errors are not thrown: they are logged and reported as -1 or null. edit calls find before
 * updating, and the join variant of findBy chains getMapFromRS through other DAOs taken from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivos_tarde_centralizado;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Motivos_tarde_centralizadoDao implements GenericDao<Motivos_tarde_centralizado>
{

	/**
	 * Source of connections; each method asks it for a new connection per call instead of keeping
	 * one open.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call, fixed at construction.
	 */
	protected String server;
	/**
	 * Shared by every method on this instance and overwritten at the start of each call, so it
	 * only reflects the most recent operation.
	 */
	protected String lastQuery = "";
	/**
	 * Default count query used by getCount(cb); criteria are appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.motivos_tarde_centralizado";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.motivos_tarde_centralizado";
        /**
         * Key lookup used by find and indirectly by edit; the two placeholders are bound as
         * idoficina then idunidadbodeguero.
         */
        private static final String FIND_BY_ID = "SELECT * FROM talones.motivos_tarde_centralizado WHERE idoficina = ? AND idunidadbodeguero = ? ";
        
        /**
         * No column list is given, so the seven values bound in create must follow the table's own
         * column order.
         */
        private static final String INSERT = "INSERT INTO talones.motivos_tarde_centralizado VALUES (?,?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM talones.motivos_tarde_centralizado WHERE idoficina = ? AND idunidadbodeguero = ? ";
        /**
         * The five SET values come first and the two key values last, which is the order edit
         * binds them in.
         */
        private static final String UPDATE = "UPDATE talones.motivos_tarde_centralizado SET idmotivo = ?, idpersonal = ?, proceso = ?, fechamod = ?, horamod = ? WHERE idoficina = ? AND idunidadbodeguero = ?";

	/**
	 * The server string is supplied by the injector's named binding, so all instances built by
	 * injection target the same server.
	 */
	@Inject
	public Motivos_tarde_centralizadoDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the JDBC row count from executeUpdate (1 for one inserted row), not a generated key;
	 * -1 means an SQLException was logged.
	 */
	@Override
	public long create(Motivos_tarde_centralizado o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                        pp.setString(i++, o.getIdoficina());
                        pp.setInt(i++, o.getIdunidadbodeguero());
                        pp.setInt(i++, o.getIdmotivo());
                        pp.setInt(i++, o.getIdpersonal());
                        pp.setInt(i++, o.getProceso());
                        // Copies the millisecond value into a java.sql.Date so the driver gets a
                        // SQL type; a null date is bound as null.
                        pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null);
                        pp.setTime(i++, o.getHoramod() != null?  new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Loads the stored row first and returns -1 without issuing the UPDATE when no row has the
	 * same key. find clears and overwrites lastQuery, which is why it is reset again below before
	 * the update.
	 */
	@Override
        @SuppressWarnings("UnusedAssignment")
	public int edit(Motivos_tarde_centralizado obj)
	{
		lastQuery = "";
                Motivos_tarde_centralizado original = find(obj);
                if(original!=null)
                {
                    Motivos_tarde_centralizado o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try
                    {
                            ps = conn.prepareStatement(UPDATE);
                            PreparedParams pp = new PreparedParams(ps);
                            int i = 1;
                            // Binding order must match UPDATE: idmotivo, idpersonal, proceso,
                            // fechamod, horamod, then the key columns idoficina and
                            // idunidadbodeguero.
                            pp.setInt(i++, o.getIdmotivo());
                            pp.setInt(i++, o.getIdpersonal());
                            pp.setInt(i++, o.getProceso());
                            pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null);
                            pp.setTime(i++, o.getHoramod() != null?  new java.sql.Time(o.getHoramod().getTime()) : null);
                            pp.setString(i++, o.getIdoficina());
                            pp.setInt(i++, o.getIdunidadbodeguero());
                            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                            // executeUpdate returns a count of zero or more on success, so this
                            // branch runs after any successful update and lastQuery ends up
                            // holding only the changed columns, or "" when nothing differed.
                            int key = ps.executeUpdate();
                            if(key >= 0)
                            {
                                lastQuery = getShortUpdate(original,o);
                            }
                            return key;
                    } catch (SQLException ex)
                    {
                            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    } finally
                    {
                            DBUtils.close(rs);
                            DBUtils.close(ps);
                            DBUtils.close(conn);
                    }
                }
		return -1;
	}

	/**
	 * Only the key fields of the argument are used; the result is the number of rows deleted, 0
	 * when nothing matched, -1 after a logged error.
	 */
	@Override
	public int remove(Motivos_tarde_centralizado o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                        pp.setString(i++, o.getIdoficina());
                        pp.setInt(i++, o.getIdunidadbodeguero());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Searches by the argument's key fields only and returns a new object built from the row;
	 * other fields of the argument are ignored. null is returned both when no row matches and when
	 * an error is logged.
	 */
	@Override
	public Motivos_tarde_centralizado find(Motivos_tarde_centralizado o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                        pp.setString(i++, o.getIdoficina());
                        pp.setInt(i++, o.getIdunidadbodeguero());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    /**
     * Runs the SQL produced by jb.toString() and turns each row into a ModelMap holding one model
     * per join alias. A null JoinBuilder yields an empty list without touching the database.
     */
    @Override
    @SuppressWarnings("UnnecessaryContinue")
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // " WHERE " is inserted only when the criteria have bound values; otherwise the
            // criteria text is appended as is, so it must carry its own spacing and keywords.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound in list order starting at parameter 1, so they must line up
                    // with the placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // A fresh iterator over the join list is passed for every row, so each row walks
                // the whole join chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm == null)
                {
                    continue;
                }
                list.add(mm);
            }
            return list;
        } catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a logged failure, unlike the empty list returned for a missing JoinBuilder.
        return null;
    }

    /**
     * Same criteria handling as the join variant, but against FIND_BY_BASE and mapping each row
     * with getEntityFromRS.
     */
    @Override
    @SuppressWarnings("UnnecessaryContinue")
    public List<Motivos_tarde_centralizado> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Motivos_tarde_centralizado o = null;
        List<Motivos_tarde_centralizado> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o == null)
                {
                    continue;
                }
                list.add(o);
            }
            return list;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null after a logged SQLException; a query with no matches gives an empty list instead.
        return null;
    }

	/**
	 * A null CriteriaBuilder takes the branch that runs FIND_BY_BASE with no filter, returning
	 * every row.
	 */
	@Override
	public List<Motivos_tarde_centralizado> findAll() {
		return findBy(null);
	}
	
	/**
	 * The base query comes from the caller and criteria are appended as in findBy; the count is
	 * read from column 1 of the first row, 0 if no row comes back, -1 after a logged error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
				{
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else
			{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next())
			{
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Returns the database server's clock rather than the JVM's, as the Timestamp from SELECT
	 * CURRENT_TIMESTAMP. It does not update lastQuery.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is already on, so callers must have called rs.next() first. Columns
	 * are read by name; JDBC getInt gives 0 for SQL NULL, so a missing integer value becomes 0.
	 */
	@Override
	public Motivos_tarde_centralizado getEntityFromRS(ResultSet rs) throws SQLException
	{
		Motivos_tarde_centralizado o = null;
		if (rs != null)
		{
			o = new Motivos_tarde_centralizado();
                        o.setIdoficina(rs.getString("idoficina"));
                        o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
                        o.setIdmotivo(rs.getInt("idmotivo"));
                        o.setIdpersonal(rs.getInt("idpersonal"));
                        o.setProceso(rs.getInt("proceso"));
                        o.setFechamod(rs.getDate("fechamod"));
                        o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Fills one entity from a joined row and recurses through the remaining joins. Example with
	 * joins [a, b]: this DAO reads a.* columns, takes b from the iterator, asks b's DAO to read
	 * b.*; that DAO finds the iterator empty, creates the map and adds b, then this level adds a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Motivos_tarde_centralizado o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// A given join means this DAO was reached by recursion; otherwise it is the first in
			// the chain and takes its alias from the iterator.
			if (actual != null)
			{
				alias = actual.getAlias();
			} else
			{
				if(join.hasNext())
				{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Motivos_tarde_centralizado();
                        // Columns are read by label "alias.column", so the query built by
                        // JoinBuilder must expose them under those names; index advances by one
                        // per column read and is handed to the next DAO.
                        o.setIdoficina(rs.getString(alias + ".idoficina"));
                        index++;
                        o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
                        index++;
                        o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
                        index++;
                        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                        index++;
                        o.setProceso(rs.getInt(alias + ".proceso"));
                        index++;
                        o.setFechamod(rs.getDate(alias + ".fechamod"));
                        index++;
                        o.setHoramod(rs.getTime(alias + ".horamod"));
                        index++;
                        // Sharing the same iterator with the next DAO is what consumes the joins
                        // in order, one per level.
                        if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO instance is created by the injector from the class stored on the
				// join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
			{
				// Only the last DAO in the chain creates the map; each level then adds its own
				// model on the way back up.
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

        // Builds an UPDATE statement that lists only the columns that changed
        private String getShortUpdate(Motivos_tarde_centralizado before,Motivos_tarde_centralizado after) throws SQLException
        {
                // The result is text for lastQuery with values filled in by DBUtils; it is not
                // executed. Example: only idmotivo changing from 3 to 5 gives SET idmotivo = ?
                // WHERE idoficina = ? AND idunidadbodeguero = ? with values [5, office, unit].
                ArrayList<Object> lista = new ArrayList<>();
                String temp  = "UPDATE talones.motivos_tarde_centralizado SET ";
                // before.getIdoficina() must be non-null or this throws; before comes from find,
                // so it holds the stored key.
                if(!before.getIdoficina().equals(after.getIdoficina())) 
                {
                    temp += "idoficina = ?, ";
                    lista.add(after.getIdoficina());
                }
                if(before.getIdunidadbodeguero()!=after.getIdunidadbodeguero()) 
                {
                    temp += "idunidadbodeguero = ?, ";
                    lista.add(after.getIdunidadbodeguero());
                }
                if(before.getIdmotivo()!=after.getIdmotivo()) 
                {
                    temp += "idmotivo = ?, ";
                    lista.add(after.getIdmotivo());
                }
                if(before.getIdpersonal()!=after.getIdpersonal()) 
                {
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }
                if(before.getProceso()!=after.getProceso()) 
                {
                    temp += "proceso = ?, ";
                    lista.add(after.getProceso());
                }
                // With a stored date, any non-equal new value, including null, counts as a change.
                if(before.getFechamod()!=null)
                {
                    if(!before.getFechamod().equals(after.getFechamod())) 
                    {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                }
                else if(before.getFechamod()!=after.getFechamod())
                {
                    if(before.getFechamod() == null || after.getFechamod() == null)
                    {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                }
                if(before.getHoramod()!=null)
                {
                    if(!before.getHoramod().equals(after.getHoramod())) 
                    {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
                }
                else if(before.getHoramod()!=after.getHoramod())
                {
                    if(before.getHoramod() == null || after.getHoramod() == null)
                    {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
                }
                // Comparing with the bare prefix tells whether any column was appended; when none
                // was, "" is returned.
                if(!temp.equals("UPDATE talones.motivos_tarde_centralizado SET "))
                {
                    // Removes the trailing ", " left by the last appended column before the WHERE
                    // clause is added.
                    temp = temp.substring(0, temp.length()-2);
                    temp += " WHERE idoficina = ? AND idunidadbodeguero = ?";
                    // The key values come from after; edit passes the object it updated, whose key
                    // matched the stored row.
                    lista.add(after.getIdoficina());
                    lista.add(after.getIdunidadbodeguero());
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }
                return "";
        }
	
}
