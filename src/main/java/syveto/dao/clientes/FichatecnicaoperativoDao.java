package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicaoperativo;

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
 * Every method opens a connection to server through persistencia and closes it before returning,
 * so no call shares a transaction with another. lastQuery holds the SQL of the last call on this
 * instance, with its values filled in, and is also what gets logged on an SQLException.
 */
public class FichatecnicaoperativoDao implements GenericDao<Fichatecnicaoperativo> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    //Query basico de la tabla fichatecnicaoperativo
    private static final String GET_COUNT = "SELECT COUNT(*) "
                                          + "FROM clientes.fichatecnicaoperativo";

    //Query basico para seleccionar datos de la tabla fichatecnicaoperativo
    private static final String FIND_BY_BASE = "SELECT * "
                                             + "FROM clientes.fichatecnicaoperativo";

    //Query para buscar una fichatecnicaoperativo por su llave primaria
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idfichatecnica = ? ";

    //Query para insertar datos en la tabla fichatecnicaoperativo
    private static final String INSERT = "INSERT INTO clientes.fichatecnicaoperativo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    //Query para borrar una fichatecnicaoperativo segun su llave primaria
    private static final String DELETE = "DELETE FROM clientes.fichatecnicaoperativo WHERE idfichatecnica = ? ";

    //Query para actualizar una fichatecnicaoperativo segun su llave primaria
    private static final String UPDATE = "UPDATE clientes.fichatecnicaoperativo SET " +
                                         "cartainstruccionespecial = ?, observacionescartains = ?, maniobrainterna = ?, maniobraexterna = ?, " +
                                         "horariocircularcompletoini = ?, horariocircularcompletofin = ?, horariocircularpaqini = ?, horariocircularpaqfin = ?, " +
                                         "horassolicitarunidades = ?, horasporrogacolocacionunidades = ?, diasplazodevolucionmercancia = ?, devoluciontarima = ?, " +
                                         "viajepasaliquidar = ?, aplicatarjetasruta = ?, horariocarga = ?, viajecustodia = ?, procesoingreso = ?, " +
                                         "fechamod = ?, horamod = ?, idpersonal = ?, estatus = ?, observacionescancelacion = ?, observacionesrechazar = ? " +
                                         "WHERE idfichatecnica = ?";

    /**
     * The server name is injected under the name "Server13" and passed to persistencia.connect on
     * every call.
     */
    @Inject
    public FichatecnicaoperativoDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param o entidad de Fichatecnicaoperativo que se va a crear
     * @return el número de registros afectados, -1 en caso de haber un error
     */
    @Override
    public long create(Fichatecnicaoperativo o) {

        // lastQuery is reset first so a failure before the statement is built does not leave the
        // previous call's SQL in it.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // The order of these calls must match the column order of the table, with the id first
            // and observacionesrechazar last.
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getCartainstruccionespecial());
            pp.setString(i++, o.getObservacionescartains());
            pp.setInt(i++, o.getManiobrainterna());
            pp.setInt(i++, o.getManiobraexterna());
            // Each java.util.Date value is copied into a java.sql.Time with the same milliseconds.
            // A null value is bound as null.
            pp.setTime(i++, (o.getHorariocircularcompletoini() != null ? new Time(o.getHorariocircularcompletoini().getTime()) : null));
            pp.setTime(i++, (o.getHorariocircularcompletofin() != null ? new Time(o.getHorariocircularcompletofin().getTime()) : null));
            pp.setTime(i++, (o.getHorariocircularpaqini() != null ? new Time(o.getHorariocircularpaqini().getTime()) : null));
            pp.setTime(i++, (o.getHorariocircularpaqfin() != null ? new Time(o.getHorariocircularpaqfin().getTime()) : null));
            pp.setInt(i++, o.getHorassolicitarunidades());
            pp.setInt(i++, o.getHorasporrogacolocacionunidades());
            pp.setInt(i++, o.getDiasplazodevolucionmercancia());
            pp.setInt(i++, o.getDevoluciontarima());
            pp.setInt(i++, o.getViajepasaliquidar());
            pp.setInt(i++, o.getAplicatarjetasruta());
            pp.setTime(i++, (o.getHorariocarga() != null ? new Time(o.getHorariocarga().getTime()) : null));
            pp.setInt(i++, o.getViajecustodia());
            pp.setString(i++, o.getProcesoingreso());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservacionescancelacion());
            pp.setString(i++, o.getObservacionesrechazar());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // The value returned is the row count from executeUpdate, not a generated key.
            long key = ps.executeUpdate();
            return key;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param obj entidad de Fichatecnicaoperativo que se va a actualizar (debe tener la llave primaria con un valor válido)
     * @return el número de registros afectados, -1 en caso de error
     */
    @Override
    public int edit(Fichatecnicaoperativo obj) {

        lastQuery = "";

        // find opens and closes its own connection, so the read of the previous row and the UPDATE
        // below run on different connections and in separate statements. If no row has this id,
        // nothing is updated and the result is -1, the same value as an SQL error.
        Fichatecnicaoperativo original = find(obj);
        if(original == null) {
            return -1;
        }

        // The full row is written, not only the changed fields, so every field of obj must hold
        // the value wanted in the table, including nulls.
        Fichatecnicaoperativo o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getCartainstruccionespecial());
            pp.setString(i++, o.getObservacionescartains());
            pp.setInt(i++, o.getManiobrainterna());
            pp.setInt(i++, o.getManiobraexterna());
            pp.setTime(i++, (o.getHorariocircularcompletoini() != null ? new Time(o.getHorariocircularcompletoini().getTime()) : null));
            pp.setTime(i++, (o.getHorariocircularcompletofin() != null ? new Time(o.getHorariocircularcompletofin().getTime()) : null));
            pp.setTime(i++, (o.getHorariocircularpaqini() != null ? new Time(o.getHorariocircularpaqini().getTime()) : null));
            pp.setTime(i++, (o.getHorariocircularpaqfin() != null ? new Time(o.getHorariocircularpaqfin().getTime()) : null));
            pp.setInt(i++, o.getHorassolicitarunidades());
            pp.setInt(i++, o.getHorasporrogacolocacionunidades());
            pp.setInt(i++, o.getDiasplazodevolucionmercancia());
            pp.setInt(i++, o.getDevoluciontarima());
            pp.setInt(i++, o.getViajepasaliquidar());
            pp.setInt(i++, o.getAplicatarjetasruta());
            pp.setTime(i++, (o.getHorariocarga() != null ? new Time(o.getHorariocarga().getTime()) : null));
            pp.setInt(i++, o.getViajecustodia());
            pp.setString(i++, o.getProcesoingreso());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservacionescancelacion());
            pp.setString(i++, o.getObservacionesrechazar());

            // The id is the last placeholder because it fills the WHERE clause after the 23 SET
            // columns.
            pp.setInt(i++, o.getIdfichatecnica());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            if(key >= 0) {
                // After the update runs, lastQuery is replaced by a statement with only the
                // columns that differ from the row read before. If nothing differs it becomes an
                // empty string.
                lastQuery = getShortUpdate(original, o);
            }

            return key;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param o entidad de Fichatecnicaoperativo que se va a eliminar (debe tener la llave primaria con un valor válido)
     * @return el número de registros afectados, -1 en caso de error
     */
    @Override
    public int remove(Fichatecnicaoperativo o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the primary key of o is used. The other fields are ignored.
            pp.setInt(i++, o.getIdfichatecnica());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param o entidad de Fichatecnicaoperativo que se va a buscar (debe llenar la llave primaria con datos válido)
     * @return la entidad fichatecnicaoperativo que hizo match con los datos de la llave primaria o nula si no se encontró
     */
    @Override
    public Fichatecnicaoperativo find(Fichatecnicaoperativo o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdfichatecnica());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // An id with no row returns null, the same value returned when an SQLException occurs.
            if(!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
            return o;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param cb contiene el criteria que se va a usar para el query, puede ser null (se usará solo el query del join, sin criteria)
     * @param jb se requiere indicar el join que se va a usar; si es null se regresa una lista vacía
     * @return la lista de entidades de tipo ModelMap encontrados con las especificaciones indicadas por el criteria o null si hubo error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A missing join gives an empty list, while an error during the query gives null, so
        // callers can tell the two apart.
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            /**
             * En caso de querer obtener más datos de la tabla que se está operando, se crea
             * una entidad aparte para meterla en el ModelMap (por si se agregan o quitan campos
             * en la tabla solo se tiene que cambiar el método getMapFromRS de esta clase).
             */

            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // order of the ? marks in the prepared criteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // This log text adds " WHERE " whenever the values list is not null, even if
                    // it is empty, so it can differ from the SQL that was prepared.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            // Each row starts a new walk of the join list with a fresh iterator and column index
            // 1.
            while(rs.next()) {

                /**
                 * Es importante usar la lista del join para pasar valores por referencia y
                 * modificar la posición del contador de columns en recursividad del join
                 */
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param cb contiene el criteria que se va a usar para el query, puede ser null (se usará el query base "SELECT * FROM clientes.fichatecnicaoperativo", sin criteria)
     * @return una lista de las entidades fichatecnicaoperativo encontrados con las especificaciones indicadas por el criteria o null si hubo error
     */
    @Override
    public List<Fichatecnicaoperativo> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Fichatecnicaoperativo o = null;
        List<Fichatecnicaoperativo> list = new ArrayList<Fichatecnicaoperativo>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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

            // getEntityFromRS returns null only for a null result set, so each row normally yields
            // one entity.
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }

            return list;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @return el listado completo de las entidades de tipo Fichatecnicaoperativo de la tabla
     */
    @Override
    public List<Fichatecnicaoperativo> findAll() {
        // A null criteria selects every row of the table without any filter.
        return findBy(null);
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param cb contiene el criteria que se va a usar para el query, puede ser null (se usará el query recibido, sin criteria)
     * @param query el query de conteo al que se le agrega el criteria
     * @return el total de registros encontrados, -1 si hubo un error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            // query must be a statement whose first column is an integer count. The criteria is
            // appended to it with the same rules as findBy.
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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

            // If the query returns no row, the result is 0 rather than -1.
            if(rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param cb contiene el criteria que se va a usar para el query, puede ser null (se usará el query base "SELECT COUNT(*) FROM clientes.fichatecnicaoperativo", sin criteria)
     * @return el total de registros encontrados, -1 si hubo un error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @return el total de registros de la tabla, -1 si hubo un error
     */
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

            // The time comes from the database server's clock, not from the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }

            // The Timestamp is returned as a java.util.Date and keeps its fractional seconds.
            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param rs           el result set que contiene la fila activa
     * @return la entidad de tipo fichatecnicaoperativo con los valores de la fila que se está apuntando en el result set
     */
    @Override
    public Fichatecnicaoperativo getEntityFromRS(ResultSet rs) throws SQLException {

        Fichatecnicaoperativo o = null;

        // Columns are read by their plain name, so this works with FIND_BY_ID and FIND_BY_BASE but
        // not with a join whose columns carry an alias prefix.
        if(rs != null) {
            o = new Fichatecnicaoperativo();
            // For SQL NULL, getInt returns 0, so a null integer column and a stored 0 cannot be
            // told apart in the entity.
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setCartainstruccionespecial(rs.getInt("cartainstruccionespecial"));
            o.setObservacionescartains(rs.getString("observacionescartains"));
            o.setManiobrainterna(rs.getInt("maniobrainterna"));
            o.setManiobraexterna(rs.getInt("maniobraexterna"));
            o.setHorariocircularcompletoini(rs.getTime("horariocircularcompletoini"));
            o.setHorariocircularcompletofin(rs.getTime("horariocircularcompletofin"));
            o.setHorariocircularpaqini(rs.getTime("horariocircularpaqini"));
            o.setHorariocircularpaqfin(rs.getTime("horariocircularpaqfin"));
            o.setHorassolicitarunidades(rs.getInt("horassolicitarunidades"));
            o.setHorasporrogacolocacionunidades(rs.getInt("horasporrogacolocacionunidades"));
            o.setDiasplazodevolucionmercancia(rs.getInt("diasplazodevolucionmercancia"));
            o.setDevoluciontarima(rs.getInt("devoluciontarima"));
            o.setViajepasaliquidar(rs.getInt("viajepasaliquidar"));
            o.setAplicatarjetasruta(rs.getInt("aplicatarjetasruta"));
            o.setHorariocarga(rs.getTime("horariocarga"));
            o.setViajecustodia(rs.getInt("viajecustodia"));
            o.setProcesoingreso(rs.getString("procesoingreso"));
            // fechamod is read with getDate, so any time part is dropped. The time of the change
            // is kept separately in horamod.
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservacionescancelacion(rs.getString("observacionescancelacion"));
            o.setObservacionesrechazar(rs.getString("observacionesrechazar"));
            return o;
        }

        return null;
    }

    /**
     * Uso: fichatecnicaoperativoDao
     * @param rs       el result set que contiene la posición activa
     * @param index    el índice de columna en el que inicia esta tabla dentro del result set
     * @param join     el iterador de la lista de joins para este dao (si es null se regresa null)
     * @param actual   el join del padre si existe (null si se entró directamente al método)
     * @return el ModelMap que contiene el modelo actual y, si hay joins, los modelos de los joins siguientes
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException,
            IllegalAccessException {

        ModelMap mc = null;
        Fichatecnicaoperativo o = null;

        if(rs != null && join != null) {
            String alias = null;

            /**
             * Al utilizar la recursividad se revisará cada join, pero también se debe revisar el join actual
             * (si aun hay joins en la lista) y se provee el método para revisar el join.
             * Si proviene desde la llamada recursiva, entonces se tiene en el parámetro actual, el join desde el padre,
             * que indica cuál es el nombre que se debe poner a la llave del map de ModelMap.
             */
            if(actual != null) {
                // On a recursive call the parent already took this table's Join from the shared
                // iterator and passed it in as actual, so its alias is used and the iterator is
                // not advanced again.
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                // On a direct call the first Join in the list belongs to this table and is
                // consumed here, so the next call to join.next() returns the following table's
                // Join.
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are read by the label "alias.column", so the join query must expose each
            // column under that label. index is not used for reading here; it only advances by one
            // per column (24 in all, e.g. 1 becomes 25) so the next dao in the join gets the
            // position after this table.
            o = new Fichatecnicaoperativo();
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            ++index;
            o.setCartainstruccionespecial(rs.getInt(alias + ".cartainstruccionespecial"));
            ++index;
            o.setObservacionescartains(rs.getString(alias + ".observacionescartains"));
            ++index;
            o.setManiobrainterna(rs.getInt(alias + ".maniobrainterna"));
            ++index;
            o.setManiobraexterna(rs.getInt(alias + ".maniobraexterna"));
            ++index;
            o.setHorariocircularcompletoini(rs.getTime(alias + ".horariocircularcompletoini"));
            ++index;
            o.setHorariocircularcompletofin(rs.getTime(alias + ".horariocircularcompletofin"));
            ++index;
            o.setHorariocircularpaqini(rs.getTime(alias + ".horariocircularpaqini"));
            ++index;
            o.setHorariocircularpaqfin(rs.getTime(alias + ".horariocircularpaqfin"));
            ++index;
            o.setHorassolicitarunidades(rs.getInt(alias + ".horassolicitarunidades"));
            ++index;
            o.setHorasporrogacolocacionunidades(rs.getInt(alias + ".horasporrogacolocacionunidades"));
            ++index;
            o.setDiasplazodevolucionmercancia(rs.getInt(alias + ".diasplazodevolucionmercancia"));
            ++index;
            o.setDevoluciontarima(rs.getInt(alias + ".devoluciontarima"));
            ++index;
            o.setViajepasaliquidar(rs.getInt(alias + ".viajepasaliquidar"));
            ++index;
            o.setAplicatarjetasruta(rs.getInt(alias + ".aplicatarjetasruta"));
            ++index;
            o.setHorariocarga(rs.getTime(alias + ".horariocarga"));
            ++index;
            o.setViajecustodia(rs.getInt(alias + ".viajecustodia"));
            ++index;
            o.setProcesoingreso(rs.getString(alias + ".procesoingreso"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setObservacionescancelacion(rs.getString(alias + ".observacionescancelacion"));
            ++index;
            o.setObservacionesrechazar(rs.getString(alias + ".observacionesrechazar"));
            ++index;

            // The iterator is shared by every level, so each dao consumes exactly one Join, and
            // the order of the JoinBuilder list must match the order of the tables in the query.
            if(join.hasNext()) {
                Join j = join.next();

                // A Join without a dao class cannot be mapped. The RuntimeException ends the whole
                // row read and is caught by findBy(cb, jb), which then returns null.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next dao is taken from the injector by its class and continues reading the
                // same row from index onwards.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                /**
                 * Si no hay más joins, se crea un ModelMap nuevo
                 */
                mc = new ModelMap(new HashMap<>());
            }

            /**
             * Se agrega la entidad de esta tabla al ModelMap bajo su alias
             */
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Función prediseñada para leer los objetos al actualizar y poder generar query's menos pesados
     * @param before entidad de Fichatecnicaoperativo antes de actualizar
     * @param after entidad de Fichatecnicaoperativo después de actualizar
     * @return un string con el query minificado para debuggear al actualizar
     */
    private String getShortUpdate(Fichatecnicaoperativo before, Fichatecnicaoperativo after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE clientes.fichatecnicaoperativo SET ";

        if(before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if(before.getCartainstruccionespecial() != after.getCartainstruccionespecial()) {
            temp += "cartainstruccionespecial = ?, ";
            lista.add(after.getCartainstruccionespecial());
        }
        if(!Objects.equals(before.getObservacionescartains(), after.getObservacionescartains())) {
            temp += "observacionescartains = ?, ";
            lista.add(after.getObservacionescartains());
        }
        if(before.getManiobrainterna() != after.getManiobrainterna()) {
            temp += "maniobrainterna = ?, ";
            lista.add(after.getManiobrainterna());
        }
        if(before.getManiobraexterna() != after.getManiobraexterna()) {
            temp += "maniobraexterna = ?, ";
            lista.add(after.getManiobraexterna());
        }
        // The first branch covers a non-null before value that differs from after, including after
        // being null. The second covers only before null with after non-null, because the first
        // branch has already handled every case where before is non-null.
        if(before.getHorariocircularcompletoini() != null
                && !before.getHorariocircularcompletoini().equals(after.getHorariocircularcompletoini())) {
            temp += "horariocircularcompletoini = ?, ";
            lista.add(after.getHorariocircularcompletoini());
        } else if(before.getHorariocircularcompletoini() != after.getHorariocircularcompletoini()
                && (before.getHorariocircularcompletoini() == null || after.getHorariocircularcompletoini() == null)) {
            temp += "horariocircularcompletoini = ?, ";
            lista.add(after.getHorariocircularcompletoini());
        }
        if(before.getHorariocircularcompletofin() != null
                && !before.getHorariocircularcompletofin().equals(after.getHorariocircularcompletofin())) {
            temp += "horariocircularcompletofin = ?, ";
            lista.add(after.getHorariocircularcompletofin());
        } else if(before.getHorariocircularcompletofin() != after.getHorariocircularcompletofin()
                && (before.getHorariocircularcompletofin() == null || after.getHorariocircularcompletofin() == null)) {
            temp += "horariocircularcompletofin = ?, ";
            lista.add(after.getHorariocircularcompletofin());
        }
        if(before.getHorariocircularpaqini() != null
                && !before.getHorariocircularpaqini().equals(after.getHorariocircularpaqini())) {
            temp += "horariocircularpaqini = ?, ";
            lista.add(after.getHorariocircularpaqini());
        } else if(before.getHorariocircularpaqini() != after.getHorariocircularpaqini()
                && (before.getHorariocircularpaqini() == null || after.getHorariocircularpaqini() == null)) {
            temp += "horariocircularpaqini = ?, ";
            lista.add(after.getHorariocircularpaqini());
        }
        if(before.getHorariocircularpaqfin() != null
                && !before.getHorariocircularpaqfin().equals(after.getHorariocircularpaqfin())) {
            temp += "horariocircularpaqfin = ?, ";
            lista.add(after.getHorariocircularpaqfin());
        } else if(before.getHorariocircularpaqfin() != after.getHorariocircularpaqfin()
                && (before.getHorariocircularpaqfin() == null || after.getHorariocircularpaqfin() == null)) {
            temp += "horariocircularpaqfin = ?, ";
            lista.add(after.getHorariocircularpaqfin());
        }
        if(before.getHorassolicitarunidades() != after.getHorassolicitarunidades()) {
            temp += "horassolicitarunidades = ?, ";
            lista.add(after.getHorassolicitarunidades());
        }
        if(before.getHorasporrogacolocacionunidades() != after.getHorasporrogacolocacionunidades()) {
            temp += "horasporrogacolocacionunidades = ?, ";
            lista.add(after.getHorasporrogacolocacionunidades());
        }
        if(before.getDiasplazodevolucionmercancia() != after.getDiasplazodevolucionmercancia()) {
            temp += "diasplazodevolucionmercancia = ?, ";
            lista.add(after.getDiasplazodevolucionmercancia());
        }
        if(before.getDevoluciontarima() != after.getDevoluciontarima()) {
            temp += "devoluciontarima = ?, ";
            lista.add(after.getDevoluciontarima());
        }
        if(before.getViajepasaliquidar() != after.getViajepasaliquidar()) {
            temp += "viajepasaliquidar = ?, ";
            lista.add(after.getViajepasaliquidar());
        }
        if(before.getAplicatarjetasruta() != after.getAplicatarjetasruta()) {
            temp += "aplicatarjetasruta = ?, ";
            lista.add(after.getAplicatarjetasruta());
        }
        if(before.getHorariocarga() != null
                && !before.getHorariocarga().equals(after.getHorariocarga())) {
            temp += "horariocarga = ?, ";
            lista.add(after.getHorariocarga());
        } else if(before.getHorariocarga() != after.getHorariocarga()
                && (before.getHorariocarga() == null || after.getHorariocarga() == null)) {
            temp += "horariocarga = ?, ";
            lista.add(after.getHorariocarga());
        }
        if(before.getViajecustodia() != after.getViajecustodia()) {
            temp += "viajecustodia = ?, ";
            lista.add(after.getViajecustodia());
        }
        if(!Objects.equals(before.getProcesoingreso(), after.getProcesoingreso())) {
            temp += "procesoingreso = ?, ";
            lista.add(after.getProcesoingreso());
        }
        if(before.getFechamod() != null
                && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null
                && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!Objects.equals(before.getObservacionescancelacion(), after.getObservacionescancelacion())) {
            temp += "observacionescancelacion = ?, ";
            lista.add(after.getObservacionescancelacion());
        }
        if(!Objects.equals(before.getObservacionesrechazar(), after.getObservacionesrechazar())) {
            temp += "observacionesrechazar = ?, ";
            lista.add(after.getObservacionesrechazar());
        }

        // If at least one column changed, the trailing ", " is cut off and the id is bound last
        // for the WHERE clause. Example: a change to estatus alone gives "UPDATE ... SET estatus =
        // ? WHERE idfichatecnica = ?" with two values.
        if(!temp.equals("UPDATE clientes.fichatecnicaoperativo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnica = ?";

            lista.add(after.getIdfichatecnica());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
