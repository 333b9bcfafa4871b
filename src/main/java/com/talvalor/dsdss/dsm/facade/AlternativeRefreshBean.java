package com.talvalor.dsdss.dsm.facade;

/**
 * One change of an alternative, sent to refresh the alternatives of the model.
 */
public class AlternativeRefreshBean
{
  public enum Operation { ADDED, REMOVED, RENAMED, REFRESHED }

  private Operation op;
  private String name;
  private Object res;

  /**
   * @param op what happened to the alternative
   * @param name its current (or old) name
   * @param res its new name, or null
   */
  public AlternativeRefreshBean(Operation op, String name, Object res)
  {
    this.op = op;
    this.name = name;
    this.res = res;
  }

  public Operation getOp()
  {
    return op;
  }

  public String getName()
  {
    return name;
  }

  public Object getRes()
  {
    return res;
  }
}
