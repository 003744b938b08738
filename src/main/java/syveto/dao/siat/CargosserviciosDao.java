/*
 * Maps rows of the siat.cargosservicios table to Cargosservicios objects and back through JDBC,
 * covering insert, update, delete, lookup by idcargo, filtered and joined queries, and counts.
 * Each public method opens its own connection from persistencia for the configured server name and
 * closes the statement, result set and connection in a finally block, so no JDBC resource outlives
 * a call. Every statement is rendered with its parameters inlined into lastQuery before it runs,
 * and that text is what gets logged when an SQLException occurs. Errors are not rethrown: methods
 * return -1 for counts and updates and null for lookups and lists.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Cargosservicios;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for Cargosservicios; getMapFromRS lets other DAOs chain into it when a JoinBuilder query
 * spans several tables.
 */
public class CargosserviciosDao implements GenericDao<Cargosservicios> {

    /**
     * Source of connections; connect(server) is called once per operation.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods and overwritten at the start of each call, so it only reflects the
     * most recent operation on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.cargosservicios";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.cargosservicios";
    private static final String FIND_BY_ID = "SELECT * FROM siat.cargosservicios WHERE idcargo = ? ";
    /**
     * No column list is given, so the six placeholders follow the table's column order, which
     * create binds as idcargo, nombre, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO siat.cargosservicios VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.cargosservicios WHERE idcargo = ? ";
    /**
     * idcargo is the sixth and last placeholder, so edit binds the five SET values first and the
     * key at the end.
     */
    private static final String UPDATE = "UPDATE siat.cargosservicios SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcargo = ?";

    @Inject
    public CargosserviciosDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
		}
    
    /**
     * Returns the parameter-inlined text of the last statement; after a successful edit it holds
     * only the changed columns, or an empty string when nothing differed.
     */
    public String getLastQuery()
    {
    	return lastQuery;
    	}

    /**
     * Inserts one row and returns the affected-row count reported by executeUpdate, not a
     * generated key; -1 means an SQLException was logged.
     */
    @Override
    public long create(Cargosservicios o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcargo());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and Time through their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row with the same idcargo first; if none exists (or the lookup fails) it
     * returns -1 without issuing the UPDATE.
     */
    @Override
    public int edit(Cargosservicios o) {
    	lastQuery = "";
        // find overwrites lastQuery with the SELECT, which is why lastQuery is set again below
        // before the UPDATE runs.
        Cargosservicios original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcargo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by a statement listing only the
                // columns that differ between the stored row and o.
                if(key >= 0)
                	lastQuery = getShortUpdate(original, o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idcargo only; the other fields of o are ignored, and the return value is the
     * affected-row count (0 when no row matched).
     */
    @Override
    public int remove(Cargosservicios o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcargo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();;
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new object built from the first matching row, not the argument; null covers both
     * no row and an SQLException.
     */
    @Override
    public Cargosservicios find(Cargosservicios o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcargo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

   /**
    * Runs the SELECT produced by jb.toString() and turns each row into a ModelMap holding one
    * model per joined table, keyed by alias; a null jb returns an empty list without connecting.
    */
   @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if(jb == null)
    		return new ArrayList<>();
    	lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With a non-empty values list the criteria is joined with " WHERE "; otherwise it is
            // appended directly with no separator, so anything it returns must form valid SQL on
            // its own.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound in list order starting at parameter 1, so their order must match
            // the placeholders in getPreparedCriteria().
            int i = 1;
        	if(cb != null) {
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                	}
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
        }else
            lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
            	// A fresh iterator over the join list is passed for every row, so each row starts
            	// again at the first Join's alias.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null)
            	list.add(mm);
        	}
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same WHERE-building rules as the join variant but on SELECT * of this table only; a null cb
     * returns every row, no rows gives an empty list, and an SQLException gives null.
     */
    @Override
    public List<Cargosservicios> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Cargosservicios o = null;
        List<Cargosservicios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
        	if(cb != null) {
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                	}
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
        }else
            lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
            o = getEntityFromRS(rs);
	            if(o != null)
	            	list.add(o);
                }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Cargosservicios> findAll() {
        return findBy(null);
    }
    
    /**
     * Prefixes the criteria with the given base query and returns the integer in the first column
     * of the first row; 0 when no row comes back, -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
        	if(cb != null) {
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                	}
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = query + cb.getPreparedCriteria();
            }
        }else
            lastQuery = query;
        	
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
                }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of siat.cargosservicios that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock, so callers get timestamps
     * consistent with the database.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by unqualified name, so it fits the single-table queries; SQL NULL in an int
     * column becomes 0, following JDBC getInt.
     */
    @Override
    public Cargosservicios getEntityFromRS(ResultSet rs) throws SQLException {
        Cargosservicios o = null;
        if (rs != null) {
            o = new Cargosservicios();
            o.setIdcargo(rs.getInt("idcargo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from one joined row and, if more joins follow, hands the same row
     * and iterator to the next DAO before adding its own model to the map that DAO returns.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap mc = null;
    	Cargosservicios o = null;
        if (rs != null && join != null) {
        	String alias = null;
        	// actual is set when another DAO chains into this one; on the first call the alias is
        	// taken by consuming the next Join from the iterator.
        	if(actual != null)
        		alias = actual.getAlias();
        	else 
        		if(join.hasNext())
        		{
        		Join j = join.next();
        		alias = j.getAlias();
            	}
            o = new Cargosservicios();
            // Columns are read as alias-qualified labels, so the join SELECT must expose names
            // such as alias + ".idcargo".
            o.setIdcargo(rs.getInt(alias + ".idcargo"));
            // index advances once per column read, six in total; starting from 1 the next DAO
            // receives 7.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each Join is consumed exactly once because every DAO in the chain shares the same
            // iterator; the last DAO in the chain creates the empty ModelMap and the others add to
            // it as the calls unwind.
            if(join.hasNext())
            {
            	Join j = join.next();
            	if(j.getDao() == null)
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	// The DAO class named by the Join is resolved through the injector, so it must be
            	// bound there and implement GenericDao.
            	GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            	mc = dao.getMapFromRS(rs, index, join, j);
            	}
            else
            	mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        	}
        return mc;
    	}
    
    /**
     * Builds a diagnostic UPDATE holding only the columns whose values differ, with the new values
     * inlined; for example, if only nombre changed it yields "UPDATE siat.cargosservicios SET
     * nombre = ? WHERE idcargo = ?" with the new nombre and idcargo filled in.
     */
    private String getShortUpdate(Cargosservicios before,Cargosservicios after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp =  "UPDATE siat.cargosservicios SET ";
        if(before.getIdcargo() != after.getIdcargo())
        {
	        temp += "idcargo = ?, ";
	        lista.add(after.getIdcargo());
            }
        // Objects.equals handles null on either side, so a nombre going from null to a value or
        // back counts as a change.
        if(!Objects.equals(before.getNombre(), after.getNombre()))
        {
	        temp += "nombre = ?, ";
	        lista.add(after.getNombre());
            }
        if(before.getEstatus() != after.getEstatus())
        {
	        temp += "estatus = ?, ";
	        lista.add(after.getEstatus());
            }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
	        temp += "idpersonal = ?, ";
	        lista.add(after.getIdpersonal());
            }
        // The first branch catches any change from a non-null value; the else branch covers a null
        // stored value now being set, while two equal non-null values fall through both branches
        // and are omitted.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
	        temp += "fechamod = ?, ";
	        lista.add(after.getFechamod());
        	}
        else if(before.getFechamod() != after.getFechamod())
        	if(before.getFechamod() == null || after.getFechamod() == null)
        	{
    	        temp += "fechamod = ?, ";
    	        lista.add(after.getFechamod());
            	}
        // Same null-aware comparison as fechamod, applied to horamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
	        temp += "horamod = ?, ";
	        lista.add(after.getHoramod());
        	}
        else if(before.getHoramod() != after.getHoramod())
        	if(before.getHoramod() == null || after.getHoramod() == null)
        	{
    	        temp += "horamod = ?, ";
    	        lista.add(after.getHoramod());
            	}
        // Any added column leaves a trailing ", " that is cut off before the WHERE clause; if no
        // column changed the method returns an empty string instead of a statement.
        if(!temp.equals( "UPDATE siat.cargosservicios SET "))
        {
	        temp = temp.substring(0, temp.length() - 2);
	        temp += " WHERE idcargo = ?";
	        lista.add(after.getIdcargo());
	        return DBUtils.getQueryFromprepareStatement(temp, lista);
        	}
        else
        	return "";
    }
}
