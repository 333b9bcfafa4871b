/*
 * Converts DSM values in both directions between DSMValue objects and plain string-keyed maps used
 * for transfer. intoTransValue writes the value's type under "type" and its number under "d". When
 * those parts are set, it adds a random map under "r" and a fuzzy map under "f", built by the two
 * convertIntoTransfer overloads. fromTransValue reads the same keys back through the private
 * convert*FromTransfer helpers. The random map written out carries the seven r_ keys the reader
 * expects, plus confidence bounds and a histogram that the reader ignores, while fuzzy numbers
 * travel as a type code and a list of points.
 */
package com.talvalor.dsdss.dsm.facade;

import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.method.JRandomParams;
import com.talvalor.dsmlib2.method.JRandomWrapper;

import fuzzylib.core.FuzzyNumber;
import fuzzylib.core.PiecewiseFuzzyNumber;
import fuzzylib.core.Point;
import fuzzylib.core.SingletonFuzzyNumber;
import fuzzylib.core.TrapezoidalFuzzyNumber;
import fuzzylib.core.TriangularFuzzyNumber;
import fuzzylib.core.exceptions.InvalidFuzzyNumberException;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.melrinex.jrandom.JRandom;

public class ConverterServer {
	/**
	 * These are the type codes stored under "type" in a fuzzy transfer map.
	 * convertFuzzyFromTransfer treats any code other than the first three as piecewise.
	 */
	public static final int FUZZY_SINGLETON = 0;
	public static final int FUZZY_TRIANGULAR = 1;
	public static final int FUZZY_TRAPEZOIDAL = 2;
	public static final int FUZZY_PIECEWISE = 3;

	/**
	 * A null value yields an empty map, so callers always get a map back. The "r" and "f" entries
	 * appear only when the value reports that part as set.
	 */
	public static HashMap<String, Object> intoTransValue(Model model, DSMValue value) {
		HashMap<String, Object> rez = new HashMap();
		if (value != null) {
			rez.put("type", value.getType());
			rez.put("d", value.getDval());
			if (value.isRandomSet()) {
				JRandomWrapper rn = value.getRanwrap();
				rez.put("r", convertIntoTransfer(model, rn));
			}
			if (value.isFuzzySet()) {
				FuzzyNumber fn = value.getFuzzy();
				rez.put("f", convertIntoTransfer(model,fn));
			}
		}
		return rez;
	}

	/**
	 * When values is null, count is used to emit that many empty maps. Otherwise count is ignored
	 * and the output matches the input one to one.
	 */
	public static ArrayList<HashMap<String, Object>> intoTransValues(Model model, ArrayList<DSMValue> values, int count) {
		ArrayList<HashMap<String, Object>> rez = new ArrayList();
		if (values != null) {
			int n = values.size();
			for (int i = 0; i < n; i++) {
				rez.add(intoTransValue(model, values.get(i)));
			}
		} else {
			// Если значений нет

			for (int i = 0; i < count; i++) {
				rez.add(intoTransValue(model, null));
			}
		}

		return rez;
	}

	/**
	 * An empty map yields null. A map with "lr" takes priority: no other key is read, and the
	 * value is built from lr[0] and lr[1] alone.
	 */
	public static DSMValue fromTransValue(DSMModel model, HashMap<String, Object> value) {
		DSMValue rez = null;
		if (!value.isEmpty()) {
			double[] lr=(double[])value.get("lr");
			if (lr!=null) {
				rez=DSMValue.createDSMValue(lr[0], lr[1]);
				// This selects the random part when the model's selection method type is 6, and
				// the fuzzy part otherwise.
				if (model.getSelMethType()==6) rez.selectRandom(); else rez.selectFuzzy();
			} else {
				int type = (int) value.get("type");
				Double dval = (Double) value.get("d");
				JRandomParams rval = null;
				HashMap<String, Object> rn = (HashMap) value.get("r");
				if (rn != null) {
					rval = convertRandomFromTransfer(rn);
				}

				FuzzyNumber fval = null;
				HashMap<String, Object> fn = (HashMap) value.get("f");
				if (fn != null) {
					fval = convertFuzzyFromTransfer(fn);
				}

				// Установим значение
				if (dval != null) {
					rez = new DSMValue(dval);
				} else if (rval != null) {
					rez = DSMValue.createDSMValue(rval);
				} else if (fval != null) {
					rez = DSMValue.createDSMValue(fval);
				}

				rez.setRandomValue(rval);
				rez.setFuzzyValue(fval);

				// Установим тип
				switch (type) {
				case 0:
					rez.selectNumber();
					break;
				case 1:
					rez.selectRandom();
					break;
				case 2:
					rez.selectFuzzy();
					break;
				}

			}
		}

		return rez;
	}

	/**
	 * values must be non-null. Each map becomes one entry, and an empty map contributes a null
	 * entry.
	 */
	public static ArrayList<DSMValue> fromTransValues(DSMModel model, ArrayList<HashMap<String, Object>> values) {
		ArrayList<DSMValue> rez = new ArrayList();
		if (!values.isEmpty()) {
			int n = values.size();
			for (int i = 0; i < n; i++) {
				rez.add(fromTransValue(model, values.get(i)));
			}
		}
		return rez;
	}

	/**
	 * Converts a fuzzy number transfer map which came to the server
	 * 
	 * @param value
	 * @return the fuzzy number, or null if a piecewise number is invalid
	 */
	private static FuzzyNumber convertFuzzyFromTransfer(HashMap<String, Object> value) {
		int type = (int) value.get("type");
		// Only the x coordinates are read for singleton, triangular and trapezoidal numbers; the y
		// values matter only for piecewise ones.
		Vector<Point2D> points = (Vector<Point2D>) value.get("points");
		if (type == FUZZY_SINGLETON) {
			// A singleton needs at least one point, and only the first is read.
			return new SingletonFuzzyNumber(points.get(0).getX());
		} else if (type == FUZZY_TRIANGULAR) {
			if (points.size() != 3) {
				throw new RuntimeException("Incorrect number of points!!!");
			}
			return new TriangularFuzzyNumber(points.get(0).getX(), points.get(1).getX(), points.get(2).getX());
		} else if (type == FUZZY_TRAPEZOIDAL) {
			if (points.size() != 4) {
				throw new RuntimeException("Incorrect number of points!!!");
			}
			return new TrapezoidalFuzzyNumber(points.get(0).getX(), points.get(1).getX(), points.get(2).getX(),
					points.get(3).getX());
		} else {
			// Piecewise
			Vector<Point> vpoints = new Vector();
			// Each point's x and y are copied into the library's Point type, which the piecewise
			// constructor takes.
			for (int i = 0; i < points.size(); i++) {
				Point2D p = points.get(i);
				vpoints.add(new Point(p.getX(), p.getY()));
			}
			try {
				return new PiecewiseFuzzyNumber(vpoints);
			} catch (InvalidFuzzyNumberException e) {

			}
		}
		return null;
	}

	public static HashMap<String, Object> convertIntoTransfer(Model model, FuzzyNumber fn) {
		
		HashMap<String, Object> rez = new HashMap<String, Object>();
		ArrayList<Point2D> rpoints = new ArrayList<Point2D>();
		int type=FUZZY_SINGLETON;
		// Points are written as (x, membership) pairs. A singleton gives its top at 1. A triangle
		// gives left bottom, top and right bottom at 0, 1 and 0, so a triangle 2, 5, 9 becomes
		// (2,0), (5,1), (9,0). A trapezoid gives its four corners at 0, 1, 1, 0.
		if (fn instanceof SingletonFuzzyNumber) {
			type=FUZZY_SINGLETON;
			rpoints.add(new Point2D.Double(((SingletonFuzzyNumber) fn).getTop(), 1));
		}

		else

		if (fn instanceof TriangularFuzzyNumber) {
			type=FUZZY_TRIANGULAR;
			TriangularFuzzyNumber tfn = (TriangularFuzzyNumber) fn;
			rpoints.add(new Point2D.Double(tfn.getLeftbottom(), 0));
			rpoints.add(new Point2D.Double(tfn.getTop(), 1));
			rpoints.add(new Point2D.Double(tfn.getRightbottom(), 0));
		}

		else

		if (fn instanceof TrapezoidalFuzzyNumber) {
			type=FUZZY_TRAPEZOIDAL;
			TrapezoidalFuzzyNumber trfn = (TrapezoidalFuzzyNumber) fn;
			rpoints.add(new Point2D.Double(trfn.getLeftbottom(), 0));
			rpoints.add(new Point2D.Double(trfn.getLefttop(), 1));
			rpoints.add(new Point2D.Double(trfn.getRighttop(), 1));
			rpoints.add(new Point2D.Double(trfn.getRightbottom(), 0));
		}

		else

		if (fn instanceof PiecewiseFuzzyNumber) {
			type=FUZZY_PIECEWISE;
			// Piecewise points are taken after convertToPiecewise and copied with both
			// coordinates.
			Vector<Point> points = fn.convertToPiecewise().getPoints();
			for (int i = 0; i < points.size(); i++) {
				Point p = points.get(i);
				rpoints.add(new Point2D.Double(p.x, p.y));
			}

		}

		rez.put("type", type);
		rez.put("points", rpoints);
		return rez;
	}

	/**
	 * Converts a random number transfer map which came to the server
	 * 
	 * @param value
	 * @return the random number parameters
	 */
	private static JRandomParams convertRandomFromTransfer(HashMap<String, Object> value) {
		// Every r_ key must be present as a boxed value, because a missing one fails when unboxed.
		// convertIntoTransfer writes all seven whenever the wrapper has params.
		int type = (int) value.get("r_type");
		boolean isLR = (boolean) value.get("r_is_lr");
		double left = (double) value.get("r_left");
		double right = (double) value.get("r_right");
		double average = (double) value.get("r_average");
		double stddev = (double) value.get("r_stddev");
		double middle = (double) value.get("r_middle");

		JRandomParams params = new JRandomParams();
		params.setType(type);
		switch (type) {
		case JRandomParams.UNIFORM:
			// A uniform number is always rebuilt as a left/right pair with the LR flag forced on,
			// whatever r_is_lr says.
			params.setData(new double[] { left, right });
			params.setLrFlag(true);
			break;

		case JRandomParams.GAUSS:
		case JRandomParams.LOGNORMAL:
			params.setLrFlag(isLR);
			if (isLR) {
				params.setData(new double[] { left, right, average, stddev });
			} else {
				params.setData(new double[] { average, stddev });
			}
			break;

		case JRandomParams.TRIANGULAR:
			// With the LR flag off, no data array is set; convertIntoTransfer sends zeros for
			// left, right and middle in that case.
			params.setLrFlag(isLR);
			if (isLR) {
				// Triangular data is left, right, middle (three values, as JRandomUtils reads them).
				params.setData(new double[] { left, right, middle });
			}
			break;

		case JRandomParams.DELTA:
			params.setData(new double[] { average });
			params.setLrFlag(false);
			break;
		}
		return params;
	}

	/**
	 * Fields the type does not use stay 0. For a non-LR Gauss with average 10 and stddev 2, the
	 * map holds r_left 0, r_right 0, r_average 10, r_stddev 2 and r_middle 0. When params is null,
	 * neither r_type nor the parameter keys are written, yet the bounds and histogram still are.
	 */
	public static HashMap<String, Object> convertIntoTransfer(Model model, JRandomWrapper rn) {
		HashMap<String, Object> rez = new HashMap<String, Object>();
		JRandomParams params = rn.getParams();

		int type = -1;
		if (params != null) {
			type = params.getType();
			boolean isLR = params.isLrFlag();
			double[] data = params.getData();
			double left = 0;
			double right = 0;
			double average = 0;
			double stddev = 0;
			double middle = 0;
			switch (type) {
			case JRandomParams.UNIFORM:
				left = data[0];
				right = data[1];
				break;

			case JRandomParams.GAUSS:
			case JRandomParams.LOGNORMAL:

				if (isLR) {
					left = data[0];
					right = data[1];
					average = data[2];
					stddev = data[3];
				} else {
					average = data[0];
					stddev = data[1];
				}
				break;

			case JRandomParams.TRIANGULAR:
				if (isLR) {
					left = data[0];
					right = data[1];
					middle = data[2];
				}
				break;

			case JRandomParams.DELTA:
				average = data[0];
				break;
			}

			rez.put("r_type", type);
			rez.put("r_is_lr", isLR);
			rez.put("r_left", left);
			rez.put("r_right", right);
			rez.put("r_average", average);
			rez.put("r_stddev", stddev);
			rez.put("r_middle", middle);

		}

		// Границы доверительного интервала для заданной доверительной
		// вероятности
		double confL = 0;
		double confR = 0;
		// The model must hold an "alpha" param as a Double. With alpha 0.05, the bounds come from
		// findx(0.05) and findx(0.95). When there is no JRandom, or its deltaFlag is set, both
		// bounds stay 0.
		double lev = (double) model.getParam("alpha");
		JRandom rnn = rn.getJrandom();

		if (rnn != null && !rnn.deltaFlag) {
			confL = rnn.findx(lev);
			confR = rnn.findx(1 - lev);
		}
		rez.put("r_conf_l", confL);
		rez.put("r_conf_r", confR);
		
		// Теперь гистограмма
		double[] rArr = rn.getCompressedRandom(50);
		// The histogram is the array getCompressedRandom returns for the argument 50, stored as it
		// is.
		rez.put("r_hist", rArr);
		return rez;
	}
}
