/*
 * Reads and writes rows of the camiones.marcas table and maps them to Marcas objects or, for
 * joined queries, to ModelMap entries. Each method opens its own connection through persistencia
 * for the injected server name, prepares and runs one statement, and closes everything in finally,
 * so no connection outlives a call. SQL failures are logged and reported as -1 or null instead of
 * being thrown. Most operations reset the shared lastQuery field and fill it with the statement
 * text and its values for logging. edit calls find to load the stored row and then replaces
 * lastQuery with a statement that lists only the changed columns, and joined reads chain through
 * other DAOs obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Marcas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MarcasDao implements GenericDao<Marcas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its parameter values filled in, for the error log and
     * getLastQuery; every call overwrites it, so it only reflects the most recent operation on
     * this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.marcas";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.marcas";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.marcas WHERE idmarcas = ? ";
    /**
     * The seven placeholders are positional with no column list, so create's binding order
     * (idmarcas, nombre_marca, estatus, idpersonal, fechamod, horamod, tipo) must match the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.marcas VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.marcas WHERE idmarcas = ? ";
    /**
     * idmarcas is the seventh placeholder here, which is why edit binds the id last and not first
     * as create does.
     */
    private static final String UPDATE = "UPDATE camiones.marcas SET nombre_marca = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, tipo = ? WHERE idmarcas = ?";

    /**
     * server is only the name handed to persistencia.connect on each call; it is bound under the
     * name "Server13".
     */
    @Inject
    public MarcasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Marcas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
     
        try {
      
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

           	pp.setInt(i++, o.getIdmarcas());
           	pp.setString(i++, o.getNombre_marca());
           	pp.setInt(i++, o.getEstatus());
           	pp.setInt(i++, o.getIdpersonal());
           	// Dates and times become java.sql values by their millisecond value; a null field is
           	// bound as null instead of failing.
           	pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
           	pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
           	pp.setInt(i++, o.getTipo());
            // Built before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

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

    @Override
    public int edit(Marcas obj) {
        lastQuery = "";
        // Loads the stored row first; if none matches idmarcas, or the lookup itself fails,
        // nothing is updated and -1 is returned. find also overwrites lastQuery.
        Marcas original = find(obj);
        if (original != null) {
            Marcas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre_marca());
            	pp.setInt(i++, o.getEstatus());
            	pp.setInt(i++, o.getIdpersonal());
            	pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            	pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            	pp.setInt(i++, o.getTipo());
            	pp.setInt(i++, o.getIdmarcas());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success lastQuery becomes the change-only statement from getShortUpdate,
                // which is the empty string when no column differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Marcas o) {
        // Deletes by idmarcas alone and returns the row count, so a missing id gives 0, not -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdmarcas());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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

    @Override
    public Marcas find(Marcas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdmarcas());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // An id with no row gives null, which edit treats as "not found".
            if (!rs.next()) {
                return null;
            }
            // Only the first row of the result is read.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection, and lastQuery
        // keeps its previous value.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria carry no values, their text is appended as-is with no WHERE
                // keyword; only with values is " WHERE " inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join supplies this entity's alias and any later joins are handled by
                // their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Marcas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Marcas o = null;
        List<Marcas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
       
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Marcas> findAll() {
        // Passing null criteria runs the base SELECT with no WHERE clause.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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

    @Override
    public Marcas getEntityFromRS(ResultSet rs) throws SQLException {
        Marcas o = null;
        if (rs != null) {
            o = new Marcas();

            o.setIdmarcas(rs.getInt("idmarcas"));
        	o.setNombre_marca(rs.getString("nombre_marca"));
        	o.setEstatus(rs.getInt("estatus"));
        	o.setIdpersonal(rs.getInt("idpersonal"));
        	o.setFechamod(rs.getDate("fechamod"));
        	o.setHoramod(rs.getTime("horamod"));
        	o.setTipo(rs.getInt("tipo"));

            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException { 
        ModelMap mc = null;
        Marcas o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Marcas();
            
            o.setIdmarcas(rs.getInt(alias + ".idmarcas"));
            // index advances once per column read, seven in all, and is handed to the next DAO,
            // although the reads here use labels, not positions.
            index++;
        	o.setNombre_marca(rs.getString(alias + ".nombre_marca"));
            index++;
        	o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
        	o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
        	o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
        	o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
        	o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
        	
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be turned into columns, so this stops the
                    // whole row instead of returning an incomplete map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the columns whose values differ between the stored and the
     * new object, with the new values filled in by DBUtils. Example: before nombre_marca "A",
     * estatus 1; after "B", estatus 1 gives SET nombre_marca = ? with "B", then WHERE idmarcas = ?
     * with the id.
     */
    private String getShortUpdate(Marcas before, Marcas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.marcas SET ";

        // When called from edit, the stored row was found by this same id, so this branch only
        // adds a column when the two ids differ.
        if (before.getIdmarcas() != after.getIdmarcas()) {
            temp += "idmarcas = ?, ";
            lista.add(after.getIdmarcas());
        }

        // Calls equals on the stored name, so the stored nombre_marca is expected to be non-null.
        if (!before.getNombre_marca().equals(after.getNombre_marca())) {
            temp += "nombre_marca = ?, ";
            lista.add(after.getNombre_marca());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null stored date that differs from the new one, including
        // a new null; the second covers a null stored date with a non-null new one. Two nulls
        // count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
       } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same two-branch null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
       } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }


        // If no column was added, the text still equals the prefix and "" is returned; otherwise
        // the trailing ", " (two characters) is cut and the id is added as the last value for the
        // WHERE clause.
        if (!temp.equals("UPDATE camiones.marcas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmarcas = ?";
            lista.add(after.getIdmarcas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

}
