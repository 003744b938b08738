/*
 * Data access for CuerponominaMA rows stored in a table of schema personal whose name is
 * "cuerponomina" followed by a suffix given to setTabla. Each query template holds the marker
 * #&tabla&#, which replaceFirst swaps for that suffix just before the statement is prepared. Every
 * public database method opens its own connection from persistencia for the injected server name.
 * It binds values through PreparedParams or setObject, stores the SQL text with its values filled
 * in as lastQuery, and closes statement, result set and connection in finally. SQL errors are
 * logged with that text and returned as -1 or null. edit reads the stored row first, then rewrites
 * lastQuery to list only the changed columns, and findBy with a JoinBuilder chains getMapFromRS
 * through other DAOs taken from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.CuerponominaMA;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CuerponominaMADao implements GenericDao<CuerponominaMA>{

    /**
     * Gives out connections; each method calls connect(server) on its own, so no connection is
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name bound under "Server13" in the injector and passed to every connect call.
     */
    protected String server;
    /**
     * SQL text of the most recent statement with its parameter values in place, read through
     * getLastQuery and also passed to the error log. Most methods reset it to "" on entry, so it
     * describes the latest call made on this instance.
     */
    protected String lastQuery = "";
    /**
     * Suffix joined to "personal.cuerponomina" to form the table name; it stays null until
     * setTabla runs, and the entity methods throw while it is null.
     */
    protected String tabla;

    /**
     * Passed by getCount(cb) to the general getCount; a WHERE clause or criteria text may be
     * appended after the table name.
     */
    private static final String GET_COUNT 
            = "SELECT COUNT(*) FROM personal.cuerponomina#&tabla&#";
    
    private static final String FIND_BY_BASE 
            = "SELECT * FROM personal.cuerponomina#&tabla&#";
            
    /**
     * A row is keyed by the pair idprenomina and idpersonal, bound in that order at positions 1
     * and 2.
     */
    private static final String FIND_BY_ID 
            = "SELECT * FROM personal.cuerponomina#&tabla&# WHERE idprenomina = ? AND idpersonal = ? ";

    /**
     * Has no column list, so values go in by table column order; create binds 28 values in the
     * same order that getEntityFromRS reads them, and adding a column means changing both along
     * with UPDATE.
     */
    private static final String INSERT
            = "INSERT INTO personal.cuerponomina#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM personal.cuerponomina#&tabla&# WHERE idprenomina = ? AND idpersonal = ? ";

    /**
     * Sets the 26 non-key columns at positions 1 to 26, then binds the key pair at 27 and 28; this
     * statement never changes the keys.
     */
    private static final String UPDATE
            = "UPDATE personal.cuerponomina#&tabla&# SET dias = ?, sueldobruto = ?, premio = ?, otrasper = ?, isr = ?, imss = ?, fonacot = ?, infonavit = ?, abonodinero = ?, abonobodega = ?, otrasdeduc = ?, cas = ?, sueldoneto = ?, immspatron = ?, infopatron = ?, sarpatron = ?, ceav = ?, sdi = ?, impnomina = ?, impnominaa = ?, iscas = ?, fondoa = ?, nextel = ?, retardos = ?, tiemporetardo = ?, prestamoespecial = ? WHERE idprenomina = ? AND idpersonal = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the string bound under the name
     * "Server13".
     */
    @Inject
    public CuerponominaMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty suffix is stored as the literal "NULL", giving table
     * personal.cuerponominaNULL. After any call to setTabla the null checks in the other methods
     * therefore no longer throw. For example, setTabla("X") makes every query use
     * personal.cuerponominaX.
     */
    public void setTabla(String tabla) {
        if(tabla == null || tabla.equals("")){
            this.tabla = "NULL";
            return;
        }
        this.tabla = tabla;
    }


    /**
     * Inserts every field of o, keys included. The return value is the row count from
     * executeUpdate, normally 1, and not a generated key. An SQLException is logged and gives -1L.
     */
    public long create(CuerponominaMA o) {
        
        // Guard repeated in each method that builds the table name from tabla, so a query is never
        // prepared against an unresolved marker.
        if(tabla == null){   
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Taken before the try, so if connect itself throws there is nothing for the finally block
        // to close.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getDias());
            pp.setDouble(i++, o.getSueldobruto());
            pp.setDouble(i++, o.getPremio());
            pp.setDouble(i++, o.getOtrasper());
            pp.setDouble(i++, o.getIsr());
            pp.setDouble(i++, o.getImss());
            pp.setDouble(i++, o.getFonacot());
            pp.setDouble(i++, o.getInfonavit());
            pp.setDouble(i++, o.getAbonodinero());
            pp.setDouble(i++, o.getAbonobodega());
            pp.setDouble(i++, o.getOtrasdeduc());
            pp.setDouble(i++, o.getCas());
            pp.setDouble(i++, o.getSueldoneto());
            pp.setDouble(i++, o.getImmspatron());
            pp.setDouble(i++, o.getInfopatron());
            pp.setDouble(i++, o.getSarpatron());
            pp.setDouble(i++, o.getCeav());
            pp.setDouble(i++, o.getSdi());
            pp.setDouble(i++, o.getImpnomina());
            pp.setDouble(i++, o.getImpnominaa());
            pp.setDouble(i++, o.getIscas());
            pp.setDouble(i++, o.getFondoa());
            pp.setDouble(i++, o.getNextel());
            pp.setDouble(i++, o.getRetardos());
            pp.setInt(i++, o.getTiemporetardo());
            pp.setDouble(i++, o.getPrestamoespecial());

            // Set before executeUpdate, so when the insert fails the log in the catch shows the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Overwrites all 26 non-key columns of the row that has obj's keys. It first calls find, which
     * opens and closes its own connection. If no row exists it returns -1 without updating, the
     * same value it returns on an SQL error. On success the result is the updated row count.
     */
    public int edit(CuerponominaMA obj) {
        
        if(tabla == null){   
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        // The stored copy is kept so that getShortUpdate can compare it with the new values
        // afterwards. Because find located it by obj's own keys, the key comparisons in
        // getShortUpdate never report a change here.
        CuerponominaMA original = find(obj);
        if(original == null) {
            return -1;
        }
        CuerponominaMA o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getDias());
            pp.setDouble(i++, o.getSueldobruto());
            pp.setDouble(i++, o.getPremio());
            pp.setDouble(i++, o.getOtrasper());
            pp.setDouble(i++, o.getIsr());
            pp.setDouble(i++, o.getImss());
            pp.setDouble(i++, o.getFonacot());
            pp.setDouble(i++, o.getInfonavit());
            pp.setDouble(i++, o.getAbonodinero());
            pp.setDouble(i++, o.getAbonobodega());
            pp.setDouble(i++, o.getOtrasdeduc());
            pp.setDouble(i++, o.getCas());
            pp.setDouble(i++, o.getSueldoneto());
            pp.setDouble(i++, o.getImmspatron());
            pp.setDouble(i++, o.getInfopatron());
            pp.setDouble(i++, o.getSarpatron());
            pp.setDouble(i++, o.getCeav());
            pp.setDouble(i++, o.getSdi());
            pp.setDouble(i++, o.getImpnomina());
            pp.setDouble(i++, o.getImpnominaa());
            pp.setDouble(i++, o.getIscas());
            pp.setDouble(i++, o.getFondoa());
            pp.setDouble(i++, o.getNextel());
            pp.setDouble(i++, o.getRetardos());
            pp.setInt(i++, o.getTiemporetardo());
            pp.setDouble(i++, o.getPrestamoespecial());
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

            int key = ps.executeUpdate();
            
            // executeUpdate returns zero or more at this point, so the short form replaces the
            // full text whenever the statement ran, even when zero rows matched. It becomes "" if
            // no field differs.
            if(key >= 0){
                lastQuery = this.getShortUpdate(original, o);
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

    /**
     * Deletes by the key pair of o and returns the number of rows removed: 0 when nothing matched,
     * -1 after an SQL error.
     */
    public int remove(CuerponominaMA o) {
        if(tabla == null){   
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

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

    /**
     * Looks up one row by o's key pair and returns a new entity built from it. Only the first row
     * is read. It returns null both when no row matches and after an SQL error, so a caller cannot
     * tell these cases apart.
     */
    public CuerponominaMA find(CuerponominaMA o) {
        if(tabla == null){   
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned, so the caller's object is left unchanged and the fresh
            // instance is returned.
            o = this.getEntityFromRS(rs);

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

    /**
     * Runs the select produced by jb.toString() and maps each row into a ModelMap holding one
     * model per join alias. This overload does not check tabla. A null jb gives an empty list,
     * while any exception, including the reflection errors from getMapFromRS, is logged and gives
     * null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if(jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria values decide the shape: with at least one value the criteria text follows
            // " WHERE ", and with a null or empty value list it is appended directly with no
            // keyword. A null cb runs the bare join query.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so they must match the
                    // order of the ? marks in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so the join chain starts again from its
                // first Join, and column counting starts at index 1 each time.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns every entity in the current table that matches cb, or every row when cb is null. No
     * rows give an empty list, and an SQL error is logged and gives null.
     */
    public List<CuerponominaMA> findBy(CriteriaBuilder cb) {
        if(tabla == null){   
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        
        lastQuery = "";
        CuerponominaMA o = null;
        List<CuerponominaMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // A non-empty value list gets " WHERE " before the criteria text; a null or empty
                // list appends the criteria text as it is.
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
    
    /**
     * Passes null criteria, so no WHERE clause is added and every row of the current table is
     * returned.
     */
    public List<CuerponominaMA> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs query after replacing the first #&tabla&# with the suffix, adding criteria the same way
     * as findBy. It returns the integer in column 1 of the first row, 0 if there is no row and -1
     * on an SQL error. A query without the marker runs unchanged.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null){   
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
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
    
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    public int getCount() {
        return this.getCount(null);
    }
    
    /**
     * Reads the timestamp from the database server, not from the JVM clock, and returns the
     * java.sql.Timestamp as a Date, or null when no row comes back or an error occurs. It needs no
     * tabla and leaves lastQuery untouched.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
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
     * Maps the row the cursor is on now, so the caller must already have called next. Columns are
     * read by plain name. Through JDBC getInt and getDouble, a SQL NULL becomes 0. A null rs gives
     * null.
     */
    public CuerponominaMA getEntityFromRS(ResultSet rs) throws SQLException {
        CuerponominaMA o = null;
        if (rs != null) {
            o = new CuerponominaMA();
            o.setIdprenomina(rs.getInt("idprenomina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setDias(rs.getDouble("dias"));
            o.setSueldobruto(rs.getDouble("sueldobruto"));
            o.setPremio(rs.getDouble("premio"));
            o.setOtrasper(rs.getDouble("otrasper"));
            o.setIsr(rs.getDouble("isr"));
            o.setImss(rs.getDouble("imss"));
            o.setFonacot(rs.getDouble("fonacot"));
            o.setInfonavit(rs.getDouble("infonavit"));
            o.setAbonodinero(rs.getDouble("abonodinero"));
            o.setAbonobodega(rs.getDouble("abonobodega"));
            o.setOtrasdeduc(rs.getDouble("otrasdeduc"));
            o.setCas(rs.getDouble("cas"));
            o.setSueldoneto(rs.getDouble("sueldoneto"));
            o.setImmspatron(rs.getDouble("immspatron"));
            o.setInfopatron(rs.getDouble("infopatron"));
            o.setSarpatron(rs.getDouble("sarpatron"));
            o.setCeav(rs.getDouble("ceav"));
            o.setSdi(rs.getDouble("sdi"));
            o.setImpnomina(rs.getDouble("impnomina"));
            o.setImpnominaa(rs.getDouble("impnominaa"));
            o.setIscas(rs.getDouble("iscas"));
            o.setFondoa(rs.getDouble("fondoa"));
            o.setNextel(rs.getDouble("nextel"));
            o.setRetardos(rs.getDouble("retardos"));
            o.setTiemporetardo(rs.getInt("tiemporetardo"));
            o.setPrestamoespecial(rs.getDouble("prestamoespecial"));


            return o;
        }
        return null;
    }
    
    /**
     * Builds this DAO's model from the joined row and links it into the ModelMap that the rest of
     * the join chain returns. Columns are read by the labels alias.column, so the join select must
     * expose them under those labels.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        CuerponominaMA o = null;
        if(rs != null && join != null){
            
            String alias = null;
            // When reached from an earlier DAO in the chain, actual is the Join chosen for this
            // table; at the head of the chain the first Join is taken from the iterator. If both
            // are absent, alias stays null and the labels begin with "null.".
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new CuerponominaMA();
            o.setIdprenomina(rs.getInt(alias + ".idprenomina"));
            // index counts the 28 columns this entity consumes and is not used to read them. A
            // call made with index 1 hands 29 to the next DAO.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setDias(rs.getDouble(alias + ".dias"));
            index++;
            o.setSueldobruto(rs.getDouble(alias + ".sueldobruto"));
            index++;
            o.setPremio(rs.getDouble(alias + ".premio"));
            index++;
            o.setOtrasper(rs.getDouble(alias + ".otrasper"));
            index++;
            o.setIsr(rs.getDouble(alias + ".isr"));
            index++;
            o.setImss(rs.getDouble(alias + ".imss"));
            index++;
            o.setFonacot(rs.getDouble(alias + ".fonacot"));
            index++;
            o.setInfonavit(rs.getDouble(alias + ".infonavit"));
            index++;
            o.setAbonodinero(rs.getDouble(alias + ".abonodinero"));
            index++;
            o.setAbonobodega(rs.getDouble(alias + ".abonobodega"));
            index++;
            o.setOtrasdeduc(rs.getDouble(alias + ".otrasdeduc"));
            index++;
            o.setCas(rs.getDouble(alias + ".cas"));
            index++;
            o.setSueldoneto(rs.getDouble(alias + ".sueldoneto"));
            index++;
            o.setImmspatron(rs.getDouble(alias + ".immspatron"));
            index++;
            o.setInfopatron(rs.getDouble(alias + ".infopatron"));
            index++;
            o.setSarpatron(rs.getDouble(alias + ".sarpatron"));
            index++;
            o.setCeav(rs.getDouble(alias + ".ceav"));
            index++;
            o.setSdi(rs.getDouble(alias + ".sdi"));
            index++;
            o.setImpnomina(rs.getDouble(alias + ".impnomina"));
            index++;
            o.setImpnominaa(rs.getDouble(alias + ".impnominaa"));
            index++;
            o.setIscas(rs.getDouble(alias + ".iscas"));
            index++;
            o.setFondoa(rs.getDouble(alias + ".fondoa"));
            index++;
            o.setNextel(rs.getDouble(alias + ".nextel"));
            index++;
            o.setRetardos(rs.getDouble(alias + ".retardos"));
            index++;
            o.setTiemporetardo(rs.getInt(alias + ".tiemporetardo"));
            index++;
            o.setPrestamoespecial(rs.getDouble(alias + ".prestamoespecial"));
            index++;
            
            // The iterator is shared by the whole chain, so each DAO takes the next Join and
            // resolves its DAO class through the injector. The recursion goes on until the joins
            // run out.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map, and each earlier DAO adds its
                // own model under its alias as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds log text only, never executed, listing just the columns whose values differ between
     * before and after. Differences are checked with exact != on the primitive values. For
     * example, if only dias changes from 15.0 to 14.5, the text is the update of dias followed by
     * the key condition, with the values filled in.
     */
    private String getShortUpdate(CuerponominaMA before, CuerponominaMA after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // Joins the suffix directly instead of using the template marker, and gives the same table
        // name the other statements use.
        String temp = "UPDATE personal.cuerponomina"+tabla+" SET ";

        if(before.getIdprenomina() != after.getIdprenomina()){
            temp += "idprenomina = ?, ";
            lista.add(after.getIdprenomina());
        }

        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if(before.getDias() != after.getDias()){
            temp += "dias = ?, ";
            lista.add(after.getDias());
        }

        if(before.getSueldobruto() != after.getSueldobruto()){
            temp += "sueldobruto = ?, ";
            lista.add(after.getSueldobruto());
        }

        if(before.getPremio() != after.getPremio()){
            temp += "premio = ?, ";
            lista.add(after.getPremio());
        }

        if(before.getOtrasper() != after.getOtrasper()){
            temp += "otrasper = ?, ";
            lista.add(after.getOtrasper());
        }

        if(before.getIsr() != after.getIsr()){
            temp += "isr = ?, ";
            lista.add(after.getIsr());
        }

        if(before.getImss() != after.getImss()){
            temp += "imss = ?, ";
            lista.add(after.getImss());
        }

        if(before.getFonacot() != after.getFonacot()){
            temp += "fonacot = ?, ";
            lista.add(after.getFonacot());
        }

        if(before.getInfonavit() != after.getInfonavit()){
            temp += "infonavit = ?, ";
            lista.add(after.getInfonavit());
        }

        if(before.getAbonodinero() != after.getAbonodinero()){
            temp += "abonodinero = ?, ";
            lista.add(after.getAbonodinero());
        }

        if(before.getAbonobodega() != after.getAbonobodega()){
            temp += "abonobodega = ?, ";
            lista.add(after.getAbonobodega());
        }

        if(before.getOtrasdeduc() != after.getOtrasdeduc()){
            temp += "otrasdeduc = ?, ";
            lista.add(after.getOtrasdeduc());
        }

        if(before.getCas() != after.getCas()){
            temp += "cas = ?, ";
            lista.add(after.getCas());
        }

        if(before.getSueldoneto() != after.getSueldoneto()){
            temp += "sueldoneto = ?, ";
            lista.add(after.getSueldoneto());
        }

        if(before.getImmspatron() != after.getImmspatron()){
            temp += "immspatron = ?, ";
            lista.add(after.getImmspatron());
        }

        if(before.getInfopatron() != after.getInfopatron()){
            temp += "infopatron = ?, ";
            lista.add(after.getInfopatron());
        }

        if(before.getSarpatron() != after.getSarpatron()){
            temp += "sarpatron = ?, ";
            lista.add(after.getSarpatron());
        }

        if(before.getCeav() != after.getCeav()){
            temp += "ceav = ?, ";
            lista.add(after.getCeav());
        }

        if(before.getSdi() != after.getSdi()){
            temp += "sdi = ?, ";
            lista.add(after.getSdi());
        }

        if(before.getImpnomina() != after.getImpnomina()){
            temp += "impnomina = ?, ";
            lista.add(after.getImpnomina());
        }

        if(before.getImpnominaa() != after.getImpnominaa()){
            temp += "impnominaa = ?, ";
            lista.add(after.getImpnominaa());
        }

        if(before.getIscas() != after.getIscas()){
            temp += "iscas = ?, ";
            lista.add(after.getIscas());
        }

        if(before.getFondoa() != after.getFondoa()){
            temp += "fondoa = ?, ";
            lista.add(after.getFondoa());
        }

        if(before.getNextel() != after.getNextel()){
            temp += "nextel = ?, ";
            lista.add(after.getNextel());
        }

        if(before.getRetardos() != after.getRetardos()){
            temp += "retardos = ?, ";
            lista.add(after.getRetardos());
        }

        if(before.getTiemporetardo() != after.getTiemporetardo()){
            temp += "tiemporetardo = ?, ";
            lista.add(after.getTiemporetardo());
        }

        if(before.getPrestamoespecial() != after.getPrestamoespecial()){
            temp += "prestamoespecial = ?, ";
            lista.add(after.getPrestamoespecial());
        }



        // If anything was appended, the trailing ", " is cut with length-2, and the key pair from
        // after is added as the last two values. If nothing was appended, "" is returned.
        if(!temp.equals("UPDATE personal.cuerponomina"+tabla+" SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idprenomina = ? AND idpersonal = ?";
            lista.add(after.getIdprenomina());
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else{
            return "";
        }
    }
}
