/*
 * Reads and writes rows of the camiones.catalogo_capacidades table over JDBC and maps them to and
 * from Catalogo_capacidades objects. Each public operation opens its own connection through
 * persistencia for the injected server name. It closes the result set, statement and connection in
 * a finally block. Most operations first clear lastQuery and then store the SQL text with its
 * bound values, so the statement can be read back or logged when an SQLException is caught and
 * turned into -1 or null. Queries append a CriteriaBuilder's prepared criteria to a base
 * statement, and getMapFromRS walks a JoinBuilder's join list through other DAOs to fill one
 * ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_capacidades;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_capacidadesDao implements GenericDao<Catalogo_capacidades> {

    /**
     * Connection source; every method asks it for a fresh connection and closes it before
     * returning.
     */
    protected  Persistencia persistencia;
    /**
     * lastQuery is instance state that most methods overwrite, so it only reflects the latest such
     * call on this object.
     */
    protected String server, lastQuery;

    /**
     * Guice supplies the server name bound under the name Server13; every connect call uses it.
     */
    @Inject
    public Catalogo_capacidadesDao(Persistencia camiones, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = camiones;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_capacidades";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_capacidades";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.catalogo_capacidades WHERE idcapacidad = ? ";
    /**
     * The leading null fills the first column, so the six placeholders must follow the table's
     * column order, which create binds as nombre, minimolitros, maximolitros, idpersonal, fecha,
     * hora.
     */
    private static final String INSERT = "INSERT INTO camiones.catalogo_capacidades VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.catalogo_capacidades WHERE idcapacidad = ? ";
    /**
     * The id placeholder comes last, so edit must bind it after the six value columns.
     */
    private static final String UPDATE = "UPDATE camiones.catalogo_capacidades SET nombre = ?, minimolitros = ?, maximolitros = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idcapacidad = ?";


    

    @Override
    public long create(Catalogo_capacidades o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getMinimolitros());
                pp.setInt(i++, o.getMaximolitros());
                pp.setInt(i++, o.getIdpersonal());
                // java.util.Date values are converted to java.sql.Date and java.sql.Time by epoch
                // millis; a null field is bound as null.
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);

                // Recorded before execution so the log call in the catch block has the full
                // statement with its values.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

                key = ps.executeUpdate();
                // Replaces the update count in key only when a generated key row exists.
                rs = ps.getGeneratedKeys();
                if (rs.next()) {
                    key = rs.getLong(1);
                }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Catalogo_capacidades obj) {
        lastQuery = "";
        // The stored row is read first both to check that it exists and to diff against it for
        // lastQuery.
        Catalogo_capacidades original = find(obj);
        if (original != null) {
            Catalogo_capacidades o = obj;
            int key = -1;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                    ps = conn.prepareStatement(UPDATE);

                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;

                    pp.setString(i++, o.getNombre());
                    pp.setInt(i++, o.getMinimolitros());
                    pp.setInt(i++, o.getMaximolitros());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                    // Bound last to match the WHERE placeholder in UPDATE.
                    pp.setLong(i++, o.getIdcapacidad());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                    key = ps.executeUpdate();
                    // After a successful update, lastQuery is replaced by a statement listing only
                    // the columns whose values differ from the stored row.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Catalogo_capacidades o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdcapacidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Catalogo_capacidades find(Catalogo_capacidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdcapacidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }


	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the JoinBuilder's text is run as is.
            if (cb == null) {
        		ps = conn.prepareStatement(jb.toString());
        	} else {
        		// WHERE is inserted only when the criteria carry values; otherwise the criteria
        		// text is appended directly.
        		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        		} else {
        			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        		}
        	}

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must match the order of
                    // placeholders in the prepared criteria.
                    for(Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the join list, so every
                // row walks the join chain from its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Catalogo_capacidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_capacidades o = null;
        List<Catalogo_capacidades> list = new ArrayList<>();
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
            if (cb != null) {                	
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row is mapped by plain column names, which match FIND_BY_BASE's unqualified
                // SELECT.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Catalogo_capacidades> findAll() {
        // A null criteria builder makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }
    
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
            	// WHERE is added only when there are bound values, following the same rule as
            	// findBy.
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            	}
            }

            int i = 1;
            if (cb != null) {                	
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            
            // Returning inside try still runs the finally block, so the resources are closed
            // before the caller gets the count.
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of catalogo_capacidades that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

    

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // A java.sql.Timestamp is returned as a java.util.Date, since it is a subclass.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

        } catch (SQLException ex) {
            // lastQuery is left untouched here, so the literal SQL is logged instead.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    @Override
    public Catalogo_capacidades getEntityFromRS(ResultSet rs) throws SQLException {

        Catalogo_capacidades o = null;
        if (rs != null) {
            o = new Catalogo_capacidades();

            o.setIdcapacidad(rs.getLong("idcapacidad"));
            o.setNombre(rs.getString("nombre"));
            // JDBC getInt returns 0 for SQL NULL, so a null litre or personnel column becomes 0 in
            // the object.
            o.setMinimolitros(rs.getInt("minimolitros"));
            o.setMaximolitros(rs.getInt("maximolitros"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
    		throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_capacidades o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means the calling DAO already took this table's join from the
            // iterator; otherwise this DAO takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
                
            o = new Catalogo_capacidades();
            // Columns are read by alias-qualified label, so the JoinBuilder's SELECT must expose
            // them under names like alias.idcapacidad.
            o.setIdcapacidad(rs.getLong(alias + ".idcapacidad"));
            // index advances once per column read, seven in all; entering with 1, the next DAO
            // receives 8.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setMinimolitros(rs.getInt(alias + ".minimolitros"));
            index++;
            o.setMaximolitros(rs.getInt(alias + ".maximolitros"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // Recursion continues while joins remain; the last DAO in the chain creates the
            // ModelMap, and each earlier DAO adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved through the Guice injector, so it
                // must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The model is stored under its alias, so two joins with the same alias would map to
            // one key.
            mc.addModel(alias, o);
        }
        return mc;
    } 

    /**
     * Builds a readable UPDATE with only changed columns. For example, before minimolitros 100 and
     * after 200 with all else equal gives UPDATE ... SET minimolitros = ? WHERE idcapacidad = ?
     * with values [200, id], rendered by DBUtils.
     */
    private String getShortUpdate(Catalogo_capacidades before, Catalogo_capacidades after)
        throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE camiones.catalogo_capacidades SET ";
        
        if (before.getIdcapacidad() != after.getIdcapacidad()) {
            temp += "idcapacidad = ?, ";
            lista.add(after.getIdcapacidad());
        }
        
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        if (before.getMinimolitros() != after.getMinimolitros()) {
            temp += "minimolitros = ?, ";
            lista.add(after.getMinimolitros());
        }
        
        if (before.getMaximolitros() != after.getMaximolitros()) {
            temp += "maximolitros = ?, ";
            lista.add(after.getMaximolitros());
        }
        
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // First branch covers a non-null old date that differs from the new one, including a new
        // null; the else-if covers a null old date with a non-null new one.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        // Same two-branch comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        // If any column was appended, the trailing ", " is cut off and the id condition added;
        // with no changes an empty string is returned.
        if (!temp.equals("UPDATE camiones.catalogo_capacidades SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcapacidad = ?";
            lista.add(after.getIdcapacidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
