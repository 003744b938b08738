/*
 * Reads and writes rows of the siat.revision table, mapping each row to a Revision or, for join
 * queries, into a ModelMap. Every public method opens its own connection from Persistencia for the
 * injected server name, runs one statement and closes the statement, result set and connection in
 * its finally block. Most methods first reset lastQuery and then store the SQL text with its
 * parameters filled in, so a caller or the error log can see what ran. SQL errors are logged and
 * turned into -1 or null instead of being thrown. Because lastQuery is a single field, every call
 * on the same instance overwrites it.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Revision;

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

public class RevisionDao implements GenericDao<Revision> {

    /**
     * Supplies a new connection on each call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    //Servidor a utilizar
    protected String server;
    //Ultimo query ejecutado
    protected String lastQuery = "";

    /**
     * Guice provides the server name bound under "Server205", and every connect call passes it
     * unchanged.
     */
    @Inject
    public RevisionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa el último query ejecutado
     * @return String con el query
     */
    public String getLastQuery() {
        // Holds "" if the last call failed before its text was built, and keeps the previous value
        // after getCurrentDate, which never touches it.
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.revision";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.revision";
    /**
     * The lookup, delete and update all use idfolio alone to identify a row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.revision WHERE idfolio = ? ";
    /**
     * The statement names no columns, so its five values follow the table's column order; the
     * binding order in create must stay the same.
     */
    private static final String INSERT = "INSERT INTO siat.revision VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.revision WHERE idfolio = ? ";
    /**
     * The UPDATE binds idfolio last, in the WHERE clause, so this statement never changes idfolio.
     */
    private static final String UPDATE = "UPDATE siat.revision SET clavefolio = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idfolio = ?";

    @Override
    public long create(Revision o) {
        // Resetting first keeps a failure from reporting the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so an exception thrown by connect skips the
        // finally block.
        Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getClavefolio());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util date is converted to java.sql.Date through its epoch milliseconds, and a
            // null date is passed on as null; the time on the next line works the same way.
            pp.setDate(i++, o.getFecha()!=null?new java.sql.Date((o.getFecha()).getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new java.sql.Time((o.getHora()).getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, so a successful insert gives 1
            // and not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failure from a count of 0.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Revision obj) {
        lastQuery = "";
        // The current row is loaded first, so there is a before and after pair for the short log
        // text; find also overwrites lastQuery.
        Revision original = find(obj);
        if (original != null) {
            Revision o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
             try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClavefolio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha()!=null?new java.sql.Date((o.getFecha()).getTime()):null);
                pp.setTime(i++, o.getHora()!=null?new java.sql.Time((o.getHora()).getTime()):null);
                // idfolio fills the fifth placeholder, the WHERE condition, after the four SET
                // values.
                pp.setInt(i++, o.getIdfolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After any successful execution, including one that matched 0 rows, lastQuery is
                // replaced by the shorter text that lists only the changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because no row has this idfolio or because the
        // lookup failed.
        return -1;
    }

    @Override
    public int remove(Revision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idfolio is read from the argument; its other fields play no part in the delete.
            pp.setInt(i++, o.getIdfolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Revision find(Revision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the probe's idfolio is used; its other fields are ignored.
            pp.setInt(i++, o.getIdfolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The result is a new Revision built from the row; the argument is not filled in.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @SuppressWarnings("empty-statement")
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder gives an empty list without opening a connection, while a null
        // criteria builder is allowed.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly after the join text with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from position 1 in list order, so they must match the order of
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    };
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is read with a fresh iterator over the join list, starting at column
                // index 1, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failure gives null, while a query with no matching rows gives an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @SuppressWarnings("empty-statement")
    @Override
    public List<Revision> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Revision o = null;
        List<Revision> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try {
            if (cb == null) {
                // The base SELECT * keeps column order out of the mapping, since getEntityFromRS
                // reads by column name.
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    };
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Revision> findAll() {
        // With null criteria the base query runs as is and returns every row of the table.
        return findBy(null);
    }

    @SuppressWarnings("empty-statement")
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    };
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read; if there is no row the result
                // stays 0.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, which a count can never produce.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.revision that match the criteria; with null criteria this counts the
        // whole table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Recupera la fecha y hora actual de la base de datos.
     *
     * @return Date con la hora actual de la base de datos. Si ocurre una
     * excepción regresa null.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try {
            // The time comes from the database clock, not from the JVM running this code.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a subclass of java.util.Date, so it is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Genera el objeto modelo completo desde el ResultSet.
     *
     * @param rs de donde se va a recuperar utilizando el
     * nombre de la columna desde la consulta.
     * @return Revision recuperado. Si rs es null regresa null.
     */
    @Override
    public Revision getEntityFromRS(ResultSet rs) throws SQLException{
        Revision o = null;
        // A null result set gives null, not an empty Revision.
        if (rs != null) {
            o = new Revision();
            o.setIdfolio(rs.getInt("idfolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one row of a join result by recursion over the shared iterator. The first call takes
     * its alias from the next join; later calls receive their join as actual. Each level reads its
     * columns as alias.column, asks the next join's dao to handle the rest of the chain, and adds
     * its own model on the way back. Example: with joins r then p, this reads r.idfolio and the
     * other columns, the dao for p creates the ModelMap, and the Revision is then added under "r".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Revision o = null;
        // A null result set or iterator gives null, and findBy skips null maps.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Revision();
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            // index grows by one for each of the five columns and is passed on to the next dao,
            // although the reads here use column labels rather than index.
            index++;
            o.setClavefolio(rs.getString(alias + ".clavefolio"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao class is created through the Guice injector and gets the same iterator,
                // so each level uses up exactly one join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that every level above it
                // fills.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the logged UPDATE text with only the columns whose values changed, filled in by
     * DBUtils; this text is only stored in lastQuery and is never executed. Example: if only
     * clavefolio changed, the result is UPDATE siat.revision SET clavefolio = 'value' WHERE
     * idfolio = id, in whatever quoting DBUtils uses.
     */
    private String getShortUpdate(Revision before, Revision after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.revision SET ";
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        };
        if (!before.getClavefolio().equals(after.getClavefolio())) {
            temp += "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        };
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        };
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The second covers a null old date with a non-null new one. When both dates are
        // null, nothing is added.
        if (before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        };
        if (before.getHora()!=null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        };
        // If no field changed, the result is "", so edit leaves lastQuery empty.
        if (!temp.equals("UPDATE siat.revision SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfolio = ?";
            lista.add(after.getIdfolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
