package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Estatusunidad_actual;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data Access Object para la clase Estatusunidad_actual
 *
 */
public class Estatusunidad_actualDao implements GenericDao<Estatusunidad_actual> {

    /**
     * Objeto de Persistencia configurado para un servidor y base de datos
     * especificos
     */
    protected Persistencia persistencia;
    /**
     * Nombre del Servidor sobre el que el Dao es construido
     */
    protected String server;
    /**
     * Este String almacena la última consulta preparada que fue ejecutada, es
     * utilizado principalmente en las excepciones para fines de debug.
     */
    protected String lastQuery = "";

    /**
     * Sentencia para realizar SELECT COUNT(*) FROM table
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.estatusunidad_actual";
    /**
     * Sentencia para realizar SELECT * FROM table_name
     */
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.estatusunidad_actual";
    /**
     * Sentencia para buscar un objeto en especifico por su id
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.estatusunidad_actual WHERE noeconomico = ? ";
    /**
     * Sentencia para realizar INSERT INTO table_name VALUES
     */
    private static final String INSERT = "INSERT INTO monitoreo.estatusunidad_actual VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Sentencia para realizar DELETE FROM table_name
     */
    private static final String DELETE = "DELETE FROM monitoreo.estatusunidad_actual WHERE noeconomico = ? ";
    /**
     * Sentencia UPDATE
     */
    private static final String UPDATE = "UPDATE monitoreo.estatusunidad_actual SET idunidad = ?, idtipounidad = ?, idestatus = ?, fechahoraini = ?, fechahorafin = ?, idorigen = ?, iddestino = ?, observaciones = ?, consecutivo = ?, fechahoracaptura = ?, idpersonal = ?, esautomatico = ?, idviaje = ?, idoficinaviaje = ?, estatus = ? WHERE noeconomico = ?";

    /**
     * Constructor del Dao con parametros.
     *
     * @param persistencia default persistencia para el Dao
     * @param server Es el nombre de conexion para el SyvetoConnection
     */
    @Inject
    public Estatusunidad_actualDao(Persistencia persistencia, @Named("Server13") String server) {
        // server is the connection name injected through @Named("Server13"). All statements in
        // this DAO run against it.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo para obtener la Query construida desde un PreparedStatement.
     *
     * @return lastQuery última consulta construida en el dao
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método utilizado para insertar un objeto Estatusunidad_actual en la base
     * de datos. La sentencia a Ejecutar se construye con el String INSERT y los
     * metodos de PreparedParams. Las conexiones se obtienen desde el
     * Objeto Persistencia que se obtiene en el constructor del Dao y se cierran
     * dentro de este mismo metodo, al igual que cualquier PreparedStatement o
     * ResultSet que se abra. Antes de realizar inserción, el valor de lastQuery
     * es reiniciado.
     *
     * @param o Es basicamente el objeto que se desea insertar en la base de
     * datos.
     * @return filas afectadas
     */
    @Override
    public long create(Estatusunidad_actual o) {
        // lastQuery belongs to the instance. Concurrent calls on one DAO overwrite each other's
        // value.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection from Persistencia for the injected server name and
        // closes it in finally. No connection is kept between calls.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdestatus());
            // A null date is bound as SQL NULL. Otherwise it becomes a Timestamp with the same
            // milliseconds, so the time of day is kept.
            pp.setTimestamp(i++, o.getFechahoraini() != null ? new Timestamp(o.getFechahoraini().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null);
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setString(i++, o.getObservaciones());
            pp.setLong(i++, o.getConsecutivo());
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Positional INSERT with no column list. The 16 values must follow the table's column
            // order, and here noeconomico sits 12th, between idpersonal and esautomatico. Adding
            // or reordering a column requires matching changes here, in UPDATE and in both
            // mappers.
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEsautomatico());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatus());
            // lastQuery is set before execution, so a failure logs the exact statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count (1 on success), not a generated key. -1
            // means an SQLException occurred and was logged.
            long key = ps.executeUpdate();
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
     * Método utilizado para actualizar un objeto Estatusunidad_actual en la
     * base de datos. La sentencia a Ejecutar se construye con el String UPDATE
     * y los metodos de PreparedParams. Las conexiones se obtienen desde el
     * Objeto Persistencia que se obtiene en el constructor del Dao y se cierran
     * dentro de este mismo metodo, al igual que cualquier PreparedStatement o
     * ResultSet que se abra. El método getShortUpdate es llamado para generar
     * una query solo con los campos actualizados para propósitos de log
     *
     * @param obj Es basicamente el objeto que se desea actualizar en la base de
     * datos.
     * @return filas afectadas
     */
    @Override
    public int edit(Estatusunidad_actual obj) {
        lastQuery = "";
        // The current row is loaded first, for two reasons. A missing row, or a failed lookup
        // (find returns null on SQLException), makes edit return -1 without running the UPDATE.
        // The loaded row is also the "before" state for getShortUpdate.
        Estatusunidad_actual original = find(obj);
        if (original != null) {
            //En caso de existir el objeto entonces existía en base de datos previa actualización
            //en este caso obtenemos el objeto original para determinar que campos fueron los actualizados
            Estatusunidad_actual o = obj;//copiamos el objeto a la variable o
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdestatus());
                pp.setTimestamp(i++, o.getFechahoraini() != null ? new Timestamp(o.getFechahoraini().getTime()) : null);
                pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null);
                pp.setInt(i++, o.getIdorigen());
                pp.setInt(i++, o.getIddestino());
                pp.setString(i++, o.getObservaciones());
                pp.setLong(i++, o.getConsecutivo());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEsautomatico());
                pp.setInt(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatus());
                // In UPDATE, noeconomico is the WHERE key and is bound last. It is not in the SET
                // list, so edit never changes the key column.
                pp.setString(i++, o.getNoeconomico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                if (key >= 0) {
                    // After a successful update lastQuery holds only the changed columns, or an
                    // empty string when nothing differed. It no longer holds the full statement
                    // that was executed.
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
        return -1;
    }

    /**
     * Método utilizado para eliminar el registro de un objeto
     * Estatusunidad_actual en la base de datos. La sentencia a Ejecutar se
     * construye con el String DELETE y los metodos de PreparedParams. Las
     * conexiones se obtienen desde el Objeto Persistencia que se obtiene en el
     * constructor del Dao y se cierran dentro de este mismo metodo, al igual
     * que cualquier PreparedStatement o ResultSet que se abra.
     *
     * @param o Es basicamente el objeto que se desea eliminar en la base de
     * datos.
     * @return filas afectadas
     */
    @Override
    public int remove(Estatusunidad_actual o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Deletes by noeconomico only; the other fields of o are ignored. Returns 0 when no
            // row has that key, and -1 on SQLException.
            pp.setString(i++, o.getNoeconomico());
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

    /**
     * Método utilizado para buscar un objeto Estatusunidad_actual en la base de
     * datos. La sentencia a Ejecutar se construye con el String FIND_BY_ID y
     * los metodos de PreparedParams. Las conexiones se obtienen desde el
     * Objeto Persistencia que se obtiene en el constructor del Dao y se cierran
     * dentro de este mismo metodo, al igual que cualquier PreparedStatement o
     * ResultSet que se abra.
     *
     * @param o objeto o Estatusunidad_actual a buscar en base de datos.
     * @return regresa un "objeto" del tipo Estatusunidad_actual
     */
    @Override
    public Estatusunidad_actual find(Estatusunidad_actual o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // noeconomico acts as the key. Only the first matching row is mapped, and any other
            // fields of o are ignored.
            pp.setString(i++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Returns a new object read from the row, not the argument. null means no row or an
            // SQLException, and callers cannot tell the two apart.
            o = getEntityFromRS(rs);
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
     * Método utilizado para buscar objetos Estatusunidad_actual en la base de
     * datos con un JoinBuilder. La sentencia a Ejecutar se construye con el
     * JoinBuilder que se agrega en los parámetros, se añade CriteriaBuilder si
     * no es igual a null. Las conexiones se obtienen desde el Objeto
     * Persistencia que se obtiene en el constructor del Dao y se cierran dentro
     * de este mismo metodo, al igual que cualquier PreparedStatement o ResultSet
     * que se abra.
     *
     * @param cb CriteriaBuilder con el Criteria para la consulta, usualmente
     * obtenido del request.getParameterMap(). Este criterio es dinámico y se
     * modifica para realizar la consulta.
     * @param jb objeto JoinBuilder para realizar la consulta. JoinBuilder está
     * armado de tal manera que se construya un tipo de objeto completo de una
     * vez y se pasa para realizar una query de tipo SELECT * FROM table_name
     * WHERE criteria.getPreparedCriteria(). Cuando obtenemos el siquiente
     * valor, creamos el objeto correspondiente y lo agregamos a List del tipo
     * ModelMap.
     * @return List de ModelMap con los objetos de cada fila
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database. A failure further
        // down returns null instead, so callers must handle both.
        if (jb == null) {
            //en caso de enviar un JoinBuilder nulo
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
                // " WHERE " is added only when the criteria carry values to bind. Otherwise the
                // criteria text is appended to the base query as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1. The placeholders in
                    // getPreparedCriteria must appear in that same order.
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
                // A fresh iterator is taken for every row, so each row walks the full join chain
                // from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Método utilizado para buscar objetos Estatusunidad_actual en la base de
     * datos. La sentencia a Ejecutar se construye con FIND_BY_BASE, se añade
     * CriteriaBuilder si no es igual a null. Las conexiones se obtienen desde
     * el Objeto Persistencia que se obtiene en el constructor del Dao y se
     * cierran dentro de este mismo metodo, al igual que cualquier
     * PreparedStatement o ResultSet que se abra. El método getEntityFromRS es
     * llamado para formar el objeto desde un result set previamente consultado.
     * Si cb tiene valores se agrega un WHERE con sus condiciones.
     *
     * @param cb CriteriaBuilder con el Criteria para la consulta, usualmente
     * obtenido del request.getParameterMap(). Este criterio es dinámico y se
     * modifica para realizar la consulta.
     * @return Arraylist de Estatusunidad_actual's
     */
    @Override
    public List<Estatusunidad_actual> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusunidad_actual o = null;
        List<Estatusunidad_actual> list = new ArrayList<>();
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
            // Every row is mapped with plain column labels, which matches the SELECT * on this
            // table alone.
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

    /**
     * Método utilizado para obtener todos los objetos de tipo
     * Estatusunidad_actual alojados en la base de datos sin un criterio Criteria
     * asociado
     *
     * @return List de Estatusunidad_actual's
     */
    @Override
    public List<Estatusunidad_actual> findAll() {
        // A null criteria means the unfiltered SELECT * over the whole table.
        return findBy(null);
    }

    /**
     * Método utilizado para obtener la cuenta de registros de la base de datos.
     * La sentencia a Ejecutar se construye con el parámetro query, se añade
     * CriteriaBuilder si no es igual a null. Las conexiones se obtienen desde el
     * Objeto Persistencia que se obtiene en el constructor del Dao y se cierran
     * dentro de este mismo metodo, al igual que cualquier PreparedStatement o
     * ResultSet que se abra.
     *
     * @param cb CriteriaBuilder con el Criteria para la consulta, usualmente
     * obtenido del request.getParameterMap(). Este criterio es dinámico y se
     * modifica para realizar la consulta.
     * @param query sentencia base a ejecutar, por lo general SELECT COUNT(*)
     * FROM table_name
     * @return Entero de la cantidad de Estatusunidad_actual's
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
                // query is the base statement, normally GET_COUNT, and criteria are appended the
                // same way as in findBy. Its first column of the first row is read as an int.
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
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A result with no rows leaves the count at 0. -1 is returned only on SQLException.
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

    /**
     * Método utilizado para obtener la cuenta de registros de la base de datos.
     * Este método es una especialización del método más avanzado y suele ser
     * más utilizado para tener conteos rápidos y globales.
     *
     * @param cb CriteriaBuilder con el Criteria para la consulta, usualmente
     * obtenido del request.getParameterMap(). Este criterio es dinámico y se
     * modifica para realizar la consulta.
     * @return Entero de la cantidad de Estatusunidad_actual's
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método utilizado para obtener la cuenta de registros de la base de datos.
     * Esta vesión del método es la implementación más simple
     *
     * @return Entero de la cantidad de Estatusunidad_actual's
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo utilizado para obtener la fecha de hoy de la BD, en formato de
     * tipo date
     *
     * @return la Fecha de la BD
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database server's clock, not the JVM's. The Timestamp is returned as a
            // java.util.Date.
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
     * Metodo para obtener un ModelMap de un result set dado, armando los
     * objetos de cada join
     *
     * @param rs Result set donde tomar los valores para armar el objeto
     * @param index indice de la columna actual
     * @param join queue o collection donde tengo los joins realizados
     * anteriormente.
     * @param actual join que corresponde a este objeto, o null para tomar el
     * siguiente del iterador
     *
     * @return ModelMap con los objetos armados
     * @throws java.sql.SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds this table's object from alias-qualified column labels such as "t1.idunidad". It
        // then hands the same iterator to the DAO of the next join. The last DAO in the chain
        // creates the ModelMap, and each DAO adds its own model under its alias on the way back.
        // The iterator is consumed as it goes, so the join order in the JoinBuilder must match the
        // chain.
        ModelMap mc = null;
        Estatusunidad_actual o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With actual given, this DAO was reached through a previous join and must not advance
            // the iterator. Otherwise it takes the first join as its own.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusunidad_actual();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index moves by one per column read, 16 in all for this table. Starting at 1, the
            // next DAO receives 17. Values are read by label, not by this index.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setFechahoraini(rs.getTimestamp(alias + ".fechahoraini"));
            index++;
            o.setFechahorafin(rs.getTimestamp(alias + ".fechahorafin"));
            index++;
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setConsecutivo(rs.getLong(alias + ".consecutivo"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setEsautomatico(rs.getInt(alias + ".esautomatico"));
            index++;
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole findBy call fails. The
                // caller catches Exception and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector, so it is built with its own injected
                // Persistencia and server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Metodo para obtener un Estatusunidad_actual desde un result set inicial
     *
     * @param rs Result set donde tomar los valores para armar el objeto
     * @return Estatusunidad_actual completo
     * @throws java.sql.SQLException
     */
    @Override
    public Estatusunidad_actual getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads unqualified column labels, so it suits single-table queries only. For joins, use
        // getMapFromRS. The ResultSet must already be positioned on a row. A null rs gives null.
        Estatusunidad_actual o = null;
        if (rs != null) {
            o = new Estatusunidad_actual();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setFechahoraini(rs.getTimestamp("fechahoraini"));
            o.setFechahorafin(rs.getTimestamp("fechahorafin"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setConsecutivo(rs.getLong("consecutivo"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setEsautomatico(rs.getInt("esautomatico"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Metodo para obtener una query que muestra solamente los campos que
     * cambiaron en un objeto que se actualizó, el objeto before es una copia
     * del objeto anterior a ser editado y after es el objeto ya con sus campos
     * editados.
     *
     * @param before Objeto no editado Estatusunidad_actual
     * @param after Objeto editado Estatusunidad_actual
     * @return Query con los campos actualizados de tipo UPDATE tabla WHERE condiciones
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Estatusunidad_actual before, Estatusunidad_actual after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Built only for the log and never executed. The base is the UPDATE text up to and
        // including "SET ", that is "UPDATE monitoreo.estatusunidad_actual SET ". One "col = ?, "
        // is appended for each field whose value differs, and lista collects the new values in the
        // same order.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET ") + 4); //obtenemos el update base
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        // Dates need two branches. This one covers a non-null before that differs, including when
        // after is null. The else branch covers before null with after non-null. Both null counts
        // as unchanged.
        if (before.getFechahoraini() != null && !before.getFechahoraini().equals(after.getFechahoraini())) {
            temp += "fechahoraini = ?, ";
            lista.add(after.getFechahoraini());
        } else if ((before.getFechahoraini() != after.getFechahoraini()) && (before.getFechahoraini() == null || after.getFechahoraini() == null)) {
            temp += "fechahoraini = ?, ";
            lista.add(after.getFechahoraini());
        }
        if (before.getFechahorafin() != null && !before.getFechahorafin().equals(after.getFechahorafin())) {
            temp += "fechahorafin = ?, ";
            lista.add(after.getFechahorafin());
        } else if ((before.getFechahorafin() != after.getFechahorafin()) && (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
            temp += "fechahorafin = ?, ";
            lista.add(after.getFechahorafin());
        }
        if (before.getIdorigen() != after.getIdorigen()) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (before.getIddestino() != after.getIddestino()) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if ((before.getFechahoracaptura() != after.getFechahoracaptura()) && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // noeconomico is compared with equals on before, so before must have a non-null
        // noeconomico. The row came from find by that key, so it normally does.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getEsautomatico() != after.getEsautomatico()) {
            temp += "esautomatico = ?, ";
            lista.add(after.getEsautomatico());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // Base text unchanged means no column differed, and the method returns an empty string.
        // Otherwise the trailing ", " is cut (length - 2) and the key condition is added. Example:
        // only idestatus goes from 3 to 5, giving "... SET idestatus = ? WHERE noeconomico = ?"
        // with values [5, noeconomico].
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET ") + 4))) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE noeconomico = ?";
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
