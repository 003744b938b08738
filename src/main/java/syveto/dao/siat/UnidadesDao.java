/*
 * Reads and writes rows of the siat.unidades table, keyed by the pair idunidad and idtipounidad,
 * and maps them to and from Unidades objects. Each public database method opens its own connection
 * through persistencia for the injected server name, prepares a statement, and closes statement,
 * result set and connection in its finally block. Before running, most methods store the SQL with
 * its parameters filled in as lastQuery, so it can be read back or written to the log. An
 * SQLException is logged rather than thrown, and the method returns -1 or null instead of a
 * result. edit reads the stored row through find before updating, and getMapFromRS walks a chain
 * of joins, handing each joined table to its own DAO.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Unidades;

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

/**
 * Instances keep per-call state in lastQuery, so getLastQuery reflects whichever call on this
 * instance ran last.
 */
public class UnidadesDao implements GenericDao<Unidades> {

    /**
     * Supplies a new connection for each call; server picks which database connect opens.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty, is reset to "" at the top of most methods, and then holds the last statement
     * built, with its parameter values substituted.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text from a CriteriaBuilder is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.unidades";
    /**
     * Base for findBy(cb) and findAll; criteria are appended, with " WHERE " inserted only when
     * the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.unidades";

    //CONSULTAS USADAS CON PREPARED STATEMENT PARA LAS OPERACIONES CRUD Y CONSULTAS USUALES
    private static final String FIND_BY_ID = "SELECT * FROM siat.unidades WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Has no column list, so the 17 placeholders must follow the table's own column order, which
     * is the order create binds them in: idunidad, noeconomico, idtipounidad, socio, and so on
     * through idclase.
     */
    private static final String INSERT = "INSERT INTO siat.unidades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.unidades WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Sets 15 columns by position and then binds the two key columns in the WHERE clause.
     * getShortUpdate reuses the text before "noeconomico", that is "UPDATE siat.unidades SET ", as
     * the prefix of its shorter statement.
     */
    private static final String UPDATE = "UPDATE siat.unidades SET noeconomico = ?, socio = ?, modelo = ?, idmarca = ?, serie = ?, placas = ?, serie_motor = ?, fechacompra = ?, kmts = ?, idoperador = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, idclase = ? WHERE idunidad = ? AND idtipounidad = ?";

    /**
     * Guice injects the Persistencia and the server name bound under "Server205".
     */
    @Inject
    public UnidadesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shorter diff statement from getShortUpdate, not the
     * full UPDATE.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, which is 1 when a row is inserted, not a generated
     * key; returns -1 when an SQLException is caught.
     */
    @Override
    public long create(Unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getNoeconomico());
            pp.setInt(i++,o.getIdtipounidad());
            pp.setInt(i++,o.getSocio());
            pp.setString(i++,o.getModelo());
            pp.setInt(i++,o.getIdmarca());
            pp.setString(i++,o.getSerie());
            pp.setString(i++,o.getPlacas());
            pp.setString(i++,o.getSerie_motor());
            // Converts the java.util.Date to java.sql.Date with the same millisecond value; a null
            // date is bound as null.
            pp.setDate(i++,o.getFechacompra() != null ? new Date(o.getFechacompra().getTime()) : null);
            pp.setDouble(i++,o.getKmts());
            pp.setInt(i++,o.getIdoperador());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++,o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++,o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++,o.getIdclase());
            // Built before execution so the log entry in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without touching the table when find returns no row for the key, or when the
     * update throws. Otherwise it returns the number of rows updated.
     */
    @Override
    public int edit(Unidades obj) {
        lastQuery = "";
        // The stored row is read first so getShortUpdate can compare old and new values
        // afterwards.
        Unidades original = find(obj);
        if (original != null) {
            Unidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++,o.getNoeconomico());
                pp.setInt(i++,o.getSocio());
                pp.setString(i++,o.getModelo());
                pp.setInt(i++,o.getIdmarca());
                pp.setString(i++,o.getSerie());
                pp.setString(i++,o.getPlacas());
                pp.setString(i++,o.getSerie_motor());
                pp.setDate(i++,o.getFechacompra() != null ? new Date(o.getFechacompra().getTime()) : null);
                pp.setDouble(i++,o.getKmts());
                pp.setInt(i++,o.getIdoperador());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdclase());
                // The key comes last because the WHERE placeholders follow the 15 SET placeholders
                // in UPDATE.
                pp.setInt(i++,o.getIdunidad());
                pp.setInt(i++,o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                //Si se ejecuto correctamente el update, guardamos la query en cadena corta
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only the two key fields of o are used. The result is the number of rows deleted, 0 when none
     * matched, or -1 on error.
     */
    @Override
    public int remove(Unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only o's key fields feed the query. The first matching row becomes a new Unidades, and the
     * caller's object is left unchanged. Returns null when no row matches or the query fails.
     */
    @Override
    public Unidades find(Unidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder gives an empty list without opening a connection. A null CriteriaBuilder
     * runs the join query unfiltered. Returns null, not an empty list, when anything fails.
     */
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A criteria with no bound values is appended as is, with no WHERE keyword, so its
                // text must supply its own clause.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order to placeholders 1, 2, 3 and so on, so
                        // they must match the order of the ? marks in getPreparedCriteria.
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
                // Every row starts at column index 1 with a fresh iterator, so the first join
                // again provides the alias of the root table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Unidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidades o = null;
        List<Unidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Unidades> findAll() {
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
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.unidades that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM's. Unlike the other methods, it leaves lastQuery unchanged.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column name, so the caller must already have called
     * next(). SQL NULL in a numeric column comes back as 0 from getInt and getDouble.
     */
    @Override
    public Unidades getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades o = null;
        if (rs != null) {
            o = new Unidades();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setSocio(rs.getInt("socio"));
            o.setModelo(rs.getString("modelo"));
            o.setIdmarca(rs.getInt("idmarca"));
            o.setSerie(rs.getString("serie"));
            o.setPlacas(rs.getString("placas"));
            o.setSerie_motor(rs.getString("serie_motor"));
            o.setFechacompra(rs.getDate("fechacompra"));
            o.setKmts(rs.getDouble("kmts"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdclase(rs.getInt("idclase"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per result row across a chain of joins. The alias is taken from actual,
     * or, on the first call, from the first join in the iterator. Columns are read by the label
     * alias.column. After all 17 columns are read, index has moved forward by 17 and is passed to
     * the next join's DAO, which shares the same iterator. The deepest call creates the empty map,
     * and each level on the way back adds its entity under its alias. For example, with joins a
     * and b, this method reads a.*, the DAO for b reads b.* and creates the map, and then a's
     * Unidades is added to it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades o = null;
        if (rs != null && join != null) {

            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                //si actual es null, toma el alias del primer join
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Unidades();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setSocio(rs.getInt(alias + ".socio"));
            index++;
            o.setModelo(rs.getString(alias + ".modelo"));
            index++;
            o.setIdmarca(rs.getInt(alias + ".idmarca"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setPlacas(rs.getString(alias + ".placas"));
            index++;
            o.setSerie_motor(rs.getString(alias + ".serie_motor"));
            index++;
            o.setFechacompra(rs.getDate(alias + ".fechacompra"));
            index++;
            o.setKmts(rs.getDouble(alias + ".kmts"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdclase(rs.getInt(alias + ".idclase"));
            index++;

            //REVISA SI EXISTE EL SIGUIENTE JOIN, SINO CREA UN MAPMODEL VACIO PARA INTEGRAR AL ANTERIOR
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // Each join after the first must name a DAO class, because that DAO is fetched
                    // from the injector to read its columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between the stored row and the
     * edited object, taking new values from after. For example, if only kmts changes from 100.0 to
     * 150.5, the text is "UPDATE siat.unidades SET kmts = ? WHERE idunidad = ? AND idtipounidad =
     * ?", with 150.5 and the two keys filled in by DBUtils.
     */
    private String getShortUpdate(Unidades before, Unidades after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE.substring(0, UPDATE.indexOf("noeconomico"));
        //Compara campos para crear texto del update
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getNoeconomico() != after.getNoeconomico()){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getSocio() != after.getSocio()){
            temp += "socio = ?, ";
            lista.add(after.getSocio());
        }//modelo
        if(!before.getModelo().equals(after.getModelo())){
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if(before.getIdmarca() != after.getIdmarca()){
            temp += "idmarca = ?, ";
            lista.add(after.getIdmarca());
        }//serie
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }//placas
        if(!before.getPlacas().equals(after.getPlacas())){
            temp += "placas = ?, ";
            lista.add(after.getPlacas());
        }//serie_motor
        if(!before.getSerie_motor().equals(after.getSerie_motor())){
            temp += "serie_motor = ?, ";
            lista.add(after.getSerie_motor());
        }
        // The first branch covers a non-null old date that differs, including a new value of null.
        // The else branch covers a null old date with a non-null new one. When both are null,
        // nothing is added.
        if(before.getFechacompra() != null && !before.getFechacompra().equals(after.getFechacompra())){
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        else if(before.getFechacompra() != after.getFechacompra() && (before.getFechacompra() == null || after.getFechacompra() == null)){
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        // Compares doubles exactly, so any change in value, however small, is listed.
        if(before.getKmts() != after.getKmts()){
            temp += "kmts = ?, ";
            lista.add(after.getKmts());
        }
        if(before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdclase() != after.getIdclase()){
            temp += "idclase = ?, ";
            lista.add(after.getIdclase());
        }

        // The text still equals the bare prefix only when no column was added; in that case the
        // method returns "".
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("noeconomico")))){
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
